// Stand-in for StatusBarUtil (com.jaeger.library): colours the status bar, switches it to dark icons,
// or makes it transparent over a header view, through the activity's Window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        // The library's two-argument setColor applies a default alpha that darkens the colour;
        // this stub passes 0, so the colour stays as given.
        setColor(activity, color, 0);
    }

    /** statusBarAlpha (0..255) darkens the colour, 0 keeps it as it is. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Dark status bar icons, for light backgrounds (API 23+). */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Lays the content under a transparent status bar and moves needOffsetView down by the bar's height. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Each call adds the bar height again; the library tags the view and offsets it only
            // once.
            lp.topMargin += id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            needOffsetView.setLayoutParams(lp);
        }
    }
}
