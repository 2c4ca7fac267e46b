/*
 * Reads the system's ANDROID_ID string through the content resolver and returns it unchanged.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * 设备唯一 id：系统的 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
