/*
 * Colors the status bar and moves views clear of it, choosing the mechanism by API level. On 21
 * and above it sets the window's bar color and lets content draw beneath the bar. On 19 and 20 it
 * makes the bar translucent and lays a colored view into the decor. On 17 and 18 it only sets
 * layout flags. withAlpha builds every color used, and getStatusBarHeight sizes the padding, the
 * margin and the bar view.
 */
package com.pelbenor.youyou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;

/**
 * Help to set status bar to any color you like.
 *
 */
public class StatusBarUtils {

    /** 自定义状态栏颜色*/
    public static int defaultStatusBarColor;
    /** 自定义状态栏颜色 透明度*/
    public static float defaultStatusBarAlpha ;


    /**
     * The static color and alpha are 0 until assigned, and withAlpha turns color 0 at alpha 0 into
     * 0, a fully transparent bar.
     */
    public static void applyDefaultStatusBar(Activity activity) {
        setStatusBarColor(activity, defaultStatusBarColor, defaultStatusBarAlpha);
    }

    public static void setStatusBarColor(Activity activity, int color, @FloatRange(from = 0f, to = 1f) float alpha) {
        applyStatusBarColor(activity.getWindow(), color, alpha);
    }

    public static void applyStatusBarColor(Window window, int color, @FloatRange(from = 0f, to = 1f) float alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(withAlpha(color, alpha));
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the bar while insets
            // stay fixed; OR-ing keeps the flags already set.
            int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addStatusBarView((ViewGroup) window.getDecorView(), color, alpha);
        } else if (Build.VERSION.SDK_INT >= 17) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    public static void addStatusBarPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 17) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only a fixed positive height is enlarged, so the content area keeps its size;
            // MATCH_PARENT and WRAP_CONTENT are negative and left alone. Each call adds the height
            // again.
            if (params != null && params.height > 0) {
                params.height += getStatusBarHeight(context);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void addStatusBarMargin(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 17) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                // Only margin-capable params are shifted, and setLayoutParams then requests a new
                // layout.
                marginParams.topMargin += getStatusBarHeight(context);
            }
            view.setLayoutParams(params);
        }
    }

    public static void addStatusBarView(ViewGroup decorViewGroup, int color, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarColor = withAlpha(color, alpha);
            // android.R.id.custom marks the added bar view, so repeat calls recolor that view
            // instead of stacking new ones; no view is created when the final color is 0.
            View statusBarView = decorViewGroup.findViewById(android.R.id.custom);
            if (statusBarView == null && statusBarColor != 0) {
                statusBarView = new View(decorViewGroup.getContext());
                statusBarView.setId(android.R.id.custom);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, getStatusBarHeight(decorViewGroup.getContext()));
                decorViewGroup.addView(statusBarView, layoutParams);
            }

            if (statusBarView != null) {
                statusBarView.setBackgroundColor(statusBarColor);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // Without the system resource, falls back to 24 dp, for example 72 px at density 3.
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    public static int withAlpha(int color, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        // A color whose alpha byte is zero is treated as opaque before the fraction scales it.
        // 0x00336699 at 0.5 gives 255 × 0.5, truncated to 127, so 0x7F336699; 0x80112233 at 1
        // stays the same.
        int a = (color & 0xFF000000) == 0 ? 0xFF : color >>> 24;
        a *= alpha;
        return (a << 24) | (0xFFFFFF & color);
    }

}
