// Stand-in for HelloDaemon's IntentWrapper: asks to take the app off battery optimisation by opening
// the system's screen for it, when the device has one; otherwise does nothing.
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class IntentWrapper {

    /**
     * The reason is ignored, while HelloDaemon shows it in a dialog before each settings screen.
     */
    public static void whiteListMatters(Activity activity, String reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
