/*
 * Looks up strings, colors and drawables and converts between dp and pixels. Most lookups go
 * through the application context from HiApp rather than a caller's context.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pelbenor.youyou.HiApp;

public class ResourceUtils {

    public static Context getContext() {
        return HiApp.getAppContext();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static String getString2(int resId) {
        return getResources2().getString(resId);
    }

    public static String getString(int resId) {
        return getString2(resId);
    }

    public static String getFormattedString(int resId, String... formatArgs) {
        // The array cast passes each string as its own format argument.
        return getResources2().getString(resId, (Object[]) formatArgs);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static int dp2px(int dpVal) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpVal * getResources2().getDisplayMetrics().density + 0.5F);
    }

    public static int px2dp(int dpVal) {
        // Same rounding in reverse: 28 px at density 2.75 gives about 10.2 + 0.5, which truncates
        // to 10.
        return (int) (dpVal / getResources2().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth() {
        return getResources2().getDisplayMetrics().widthPixels;
    }
}
