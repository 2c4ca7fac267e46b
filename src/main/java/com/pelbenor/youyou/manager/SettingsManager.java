package com.pelbenor.youyou.manager;

import android.content.Context;
import android.media.AudioManager;

import androidx.core.app.NotificationManagerCompat;

import com.pelbenor.youyou.HiApp;

/**
 * 新消息提醒方式：取自系统设置——本应用是否允许通知，手机的响铃/振动模式
 */
public class SettingsManager {

    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public boolean isAlertEnabled() {
        return NotificationManagerCompat.from(HiApp.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Only the normal ringer mode rings.
     */
    public boolean isRingEnabled() {
        return ringerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Normal and vibrate modes vibrate; silent mode does not.
     */
    public boolean isVibrateEnabled() {
        return ringerMode() != AudioManager.RINGER_MODE_SILENT;
    }

    private int ringerMode() {
        return ((AudioManager) HiApp.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }
}
