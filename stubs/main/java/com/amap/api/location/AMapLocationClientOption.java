// Stand-in for AMap location SDK's AMapLocationClientOption: how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    // The device's own providers are used whatever the mode, timeout or cache setting.
    public enum AMapLocationMode {
        /**
         * AMap's enum also has Hight_Accuracy and Device_Sensors; only Battery_Saving exists here.
         */
        Battery_Saving
    }

    boolean onceLocation;
    long interval = 2000;
    boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
