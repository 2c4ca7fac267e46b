/*
 * Handles denied runtime permissions: showSettingDialog names the denied permissions and offers
 * the app's details settings screen, requestPermissions asks again through AndPermission and falls
 * back to that dialog, and two openers start the settings or notification settings screen.
 * showDeniedDialog, showPermissionDenied, showPermissionDeniedDialog, handleDenied and the
 * two-argument openPermissionSettings are aliases that all show the same dialog.
 */
package com.pelbenor.youyou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.permission.PermissionRationaleAction;

import java.util.List;

/**
 * 权限被拒后的处理：列出被拒的权限，引导去应用设置页开启
 */
public class PermissionUtils {

    /**
     * Lists the denied permissions by name; "去设置" opens the app's settings screen, "取消" only
     * closes the dialog.
     */
    public static void showSettingDialog(Context context, List<String> permissions) {
        // The names come from Permission.transformText and are joined one per line into the
        // message_permission_rationale string.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.go_setting, (dialog, which) -> openAppSettings(context))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showDeniedDialog(Context context, List<String> permissions) {
        showSettingDialog(context, permissions);
    }

    public static void showPermissionDenied(Context context, List<String> permissions) {
        showSettingDialog(context, permissions);
    }

    public static void showPermissionDeniedDialog(Context context, List<String> permissions) {
        showSettingDialog(context, permissions);
    }

    public static void handleDenied(Context context, List<String> permissions) {
        showSettingDialog(context, permissions);
    }

    /**
     * This overload only shows the dialog; the one-argument overload opens the settings screen
     * directly.
     */
    public static void openPermissionSettings(Context context, List<String> permissions) {
        showSettingDialog(context, permissions);
    }

    /**
     * Asks once more; a permission the user has refused for good leads to the settings dialog.
     */
    public static void requestPermissions(Activity activity, List<String> permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions.toArray(new String[0]))
                .rationale(new PermissionRationaleAction())
                .onDenied(denied -> {
                    // Only permanently refused permissions lead to the dialog; an ordinary
                    // refusal, or a grant, triggers nothing here, since no onGranted is set.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, denied)) {
                        showSettingDialog(activity, denied);
                    }
                })
                .start();
    }

    /**
     * 打开应用设置页。The checked exceptions are declared for the callers, which catch them.
     */
    public static void openPermissionSettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        openAppSettings(context);
    }

    /**
     * 打开本应用的通知设置页（Android 8 起为系统的应用通知页）。The checked exceptions are declared
     * for the callers, which catch them.
     */
    public static void toNotificationSetting(Context context) throws NoSuchFieldException, IllegalAccessException {
        Intent intent = new Intent();
        // From Android 8 the public action and EXTRA_APP_PACKAGE are used; older systems get the
        // same action as a literal string, with app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // The context may be an application context, which needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openAppSettings(Context context) {
        // The package: uri points the details screen at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
