// Stand-in for the Qiniu Android SDK's UploadOptions: the optional per-upload settings (the app passes null).
package com.qiniu.android.storage;

public final class UploadOptions {
    private UploadOptions() {
    }
}
