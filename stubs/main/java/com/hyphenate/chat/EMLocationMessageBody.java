// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMLocationMessageBody: a shared position.
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {
    final String address;
    final double latitude;
    final double longitude;

    EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
