// Stand-in for BQMM's DensityUtils: dp to px and the screen width, from the system metrics.
package com.melink.baseframe.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
