// Stand-in for AMap location SDK's AMapLocationClient: reports the device's position from
// Android's LocationManager (the newest last known fix of the gps and network providers, then
// their updates while started) on the main thread, or an AMapLocation with an error code when
// there is no fix. With onceLocation it stops after the first report.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
                manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // no such provider, or no location permission
            }
        }
        Location fix = last;
        new Handler(Looper.getMainLooper()).post(() -> report(fix));
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private void report(Location fix) {
        if (!started) return;
        AMapLocation location;
        if (fix == null) {
            location = new AMapLocation("lbs", 13, "no location from the gps or network provider");
        } else {
            location = new AMapLocation(fix);
            if (option.needAddress) location.setAddress(addressOf(fix));
        }
        if (option.onceLocation) stopLocation();
        if (listener != null) listener.onLocationChanged(location);
    }

    private String addressOf(Location fix) {
        try {
            // Addresses come from Android's Geocoder, which may have no service and then yields
            // the empty string; AMap's SDK resolves the address itself when needAddress is set.
            List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder service
        }
        return "";
    }
}
