// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMCallBack: result of login, logout and message sending.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
