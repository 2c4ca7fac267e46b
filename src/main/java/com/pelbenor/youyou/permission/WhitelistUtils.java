package com.pelbenor.youyou.permission;

import androidx.core.app.NotificationManagerCompat;

import com.pelbenor.youyou.HiApp;

/**
 * 后台白名单
 */
public class WhitelistUtils {

    /**
     * True while the app's notifications are switched off: the user must first turn them on by
     * hand in the system settings, before the whitelist flow is of any use.
     */
    public static boolean needsManualSetting() {
        return !NotificationManagerCompat.from(HiApp.getAppContext()).areNotificationsEnabled();
    }
}
