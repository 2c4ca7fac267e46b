// Stand-in for the Qiniu Android SDK's ResponseInfo: the outcome of an upload (HTTP status, or -1 when the
// server could not be reached, and the error text).
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
