/*
 * Holds a place's title and address, which are fixed at construction and have no setters, plus
 * extra text and coordinates that can be set later.
 */
package com.pelbenor.youyou.ui.activity.location;

public class LocationInfo {
    private String title;
    private String address;
    private String extraInfo;
    /**
     * Both coordinates stay 0.0 until their setters run, so a zero pair may mean unset as well as
     * the actual point.
     */
    private double latitude;
    private double longitude;

    public LocationInfo(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
