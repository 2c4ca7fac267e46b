// Stand-in for the Qiniu Android SDK's AutoZone: the zone choice given to Configuration.Builder. Uploads here
// always go to the backend stand-in's upload store, so it carries nothing.
package com.qiniu.android.common;

public final class AutoZone {
    public static final AutoZone autoZone = new AutoZone();

    private AutoZone() {
    }
}
