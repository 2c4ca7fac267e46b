/*
 * Wraps one AMap location client to fetch a single fix with address and report it to one
 * caller-supplied callback. The eagerly created singleton configures the client once. start halts
 * any running request, stores the context and callback, then checks permission and the system
 * location switch before starting the client. Results arrive on the client's listener, which
 * forwards success or failure to the current callback. stop ends a running request and drops the
 * callback.
 */
package com.pelbenor.youyou.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.utils.AppLogger;

public class LocationHelper {

    public interface LocationCallback {
        void onLocationChanged(AMapLocation location);
        void onLocationDisabled();
        void onLocationFailed();
    }

    /**
     * Static but assigned in the private constructor, which runs once when the instance field
     * below is initialised at class load.
     */
    private static AMapLocationClient client = null;
    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    private Context context;
    private LocationCallback callback;

    private LocationHelper() {
        client = new AMapLocationClient(HiApp.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Asks for a single fix per startLocation call rather than continuous updates.
        option.setOnceLocation(true);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setHttpTimeOut(10000);
        // Cache disabled so each request yields a fresh fix rather than a stored one; the network
        // step gives up after 10000 ms.
        option.setLocationCacheEnable(false);
        client.setLocationOption(option);
        // Routes every client result through onLocationChanged, which reads the callback field at
        // delivery time, not at start time.
        client.setLocationListener(loc -> onLocationChanged(loc));
    }

    /**
     * Error code 0 counts as success and any other code goes to onLocationFailed. With no callback
     * set, the result is only logged.
     */
    private void onLocationChanged(AMapLocation location) {
        AppLogger.logDebug("LocationHelper", "on location changed: " + location.getAddress());
        if (callback != null) {
            if (location.getErrorCode() == 0) {
                callback.onLocationChanged(location);
            } else {
                callback.onLocationFailed();
            }
        }
    }

    public boolean isLocationEnabled(Context context) {
        // On API 19 and above, reads the LOCATION_MODE setting and treats a missing setting as
        // disabled. Older versions count location as on when LOCATION_PROVIDERS_ALLOWED lists any
        // provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return !TextUtils.isEmpty(locationProviders);
    }

    /**
     * Calls stop first so a running request is halted before the new context and callback are
     * stored. A null callback ends the call without requesting anything.
     */
    public void start(Context context, LocationCallback callback) {
        stop();

        this.context = context;
        this.callback = callback;
        if (this.callback == null) {
            return;
        }
        requestLocation();
    }

    private void requestLocation() {
        // If neither fine nor coarse permission is granted, this returns without calling the
        // callback at all, so the caller hears nothing and must request permission itself.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if(!isLocationEnabled(context)) {
            AppLogger.logInfo("wu", "需要打开定位");
            callback.onLocationDisabled();
        } else {
            if (client != null) {
                client.startLocation();
            }
        }

    }

    /**
     * Acts only while the client is running: it stops the request and clears the callback, so a
     * result arriving afterwards is logged but not forwarded. When the client is idle, the old
     * callback stays set.
     */
    public void stop() {
        if(client != null && client.isStarted()) {
            client.stopLocation();
            callback = null;
        }
    }

}
