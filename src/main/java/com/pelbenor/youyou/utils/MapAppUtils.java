/*
 * Checks whether given map app packages are installed by asking the package manager for their
 * info, and converts a GCJ-02 point to BD-09.
 */
package com.pelbenor.youyou.utils;

import android.content.pm.PackageManager;

import com.amap.api.maps.model.LatLng;
import com.pelbenor.youyou.HiApp;

/**
 * 第三方地图客户端：是否安装、坐标转换
 */
public class MapAppUtils {

    public static boolean isTencentMapInstalled() {
        return isInstalled("com.tencent.map");
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean isGaodeMapInstalled() {
        return isInstalled("com.autonavi.minimap");
    }

    /**
     * 高德（GCJ-02）坐标转百度（BD-09）坐标
     */
    public static LatLng convertToBaidu(LatLng point) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // x is longitude and y latitude; the point is taken in polar form, shifted in radius and
        // angle, and turned back.
        double x = point.longitude, y = point.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        // LatLng takes latitude first, so the sine part becomes the latitude and the cosine part
        // the longitude.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static boolean isInstalled(String packageName) {
        try {
            HiApp.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
