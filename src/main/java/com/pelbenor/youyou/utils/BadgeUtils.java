/*
 * Sets the launcher icon badge count through ShortcutBadger, and takes a separate route on Xiaomi
 * devices, where the count is attached to a posted notification. setBadgeCount clamps the count
 * and picks the route. The Xiaomi route builds an empty notification, registers its channel on
 * Android O and later, then posts it.
 */
package com.pelbenor.youyou.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.pelbenor.youyou.HiApp;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUtils {
    public static void setBadgeCount( Context context, int count, int iconResId ) {

        // Counts of zero or below give 0, and counts above 99 are capped, so 150 shows as 99.
        int badgeCount = 0;
        if (count > 0) {
            badgeCount = Math.max(0, Math.min(count, 99));
        }

        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            setXiaomiBadge(HiApp.getAppContext(), badgeCount, iconResId);
        } else {
            ShortcutBadger.applyCount(HiApp.getAppContext(), badgeCount);
        }
    }

    private static void setXiaomiBadge( Context context, int count, int iconResId ) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(iconResId)
                .setContentTitle("").setContentText("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createBadgeChannel(mNotificationManager);
            builder.setChannelId("MIUI");
        }

        Notification notification = builder.build();
        // The count is attached before the notification is posted under id 0, so each Xiaomi
        // update replaces the previous badge notification.
        ShortcutBadger.applyNotification(context, notification, count);
        if (mNotificationManager != null) {
            mNotificationManager.notify(0, notification);
        }
    }

    private static void createBadgeChannel( NotificationManager manager ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("MIUI", "ShortcutBadger", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }


    public static void removeBadge( Context context ) {
        ShortcutBadger.removeCount(context);
    }
}
