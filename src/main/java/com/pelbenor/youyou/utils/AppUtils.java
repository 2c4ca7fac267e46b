/*
 * Reads the app's version from its own package info and the device's release, model and brand from
 * Build, and starts the system installer for a downloaded apk file.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pelbenor.youyou.HiApp;

import java.io.File;

/**
 * 应用版本与设备信息
 */
public class AppUtils {

    /**
     * Same as getVersionCode(Context), with the context taken from HiApp.getAppContext().
     */
    public static int getVersionCode() {
        return getVersionCode(HiApp.getAppContext());
    }

    /**
     * The manifest's versionCode; 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The manifest's versionName; "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName(HiApp.getAppContext());
    }

    // 系统版本号，如 "10"
    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    // 手机型号
    public static String getMobileModels() {
        return Build.MODEL;
    }

    // 手机品牌
    public static String getMobileBrand() {
        return Build.BRAND;
    }

    /**
     * Opens the system installer for the apk. From Android 7 on the file goes through the app's
     * FileProvider ("<package>.fileprovider" in the manifest) with read permission granted.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context may not be an activity, and starting an activity from another kind of
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared in the manifest; a file outside that
            // provider's configured paths makes getUriForFile throw IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
