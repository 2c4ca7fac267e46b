/*
 * Keeps the login screen's remembered values in MMKV's default instance: last and current account,
 * password, guide and optimization flags, and a hint text. The store is reached through a lazily
 * built shared instance tied to the application context. Every getter falls back to a fixed
 * default when its key is absent. The class also implements MMKV's handler callbacks, so once it
 * is registered, damaged files are recovered and MMKV's own log lines go to Logcat.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;
import com.pelbenor.youyou.HiApp;

public class LoginStore implements MMKVHandler {
    private static LoginStore instance;

    private MMKV store = null;

    public LoginStore(Context context) {
        init(context);
    }

    /**
     * Built on the first call with the application context, so it never holds an activity; later
     * calls return the same object.
     */
    public static LoginStore getInstance() {
        if (instance == null) {
            instance = new LoginStore(HiApp.getAppContext());
        }
        return instance;
    }

    private void init(Context context) {
        // MMKV must be initialized before defaultMMKV() can be used, and the null check keeps an
        // already opened store.
        if (store == null) {
            MMKV.initialize(context);
            store = MMKV.defaultMMKV();
        }
    }

    /*** 设置上次登录账号*/
    public void setLastLoginAccount(String s) {
        store.encode("user_last_login_account", s);
    }

    /*** 获取上次登录账号*/
    public String getLastLoginAccount() {
        return store.getString("user_last_login_account", "");
    }

    /***
     * 设置登录账号
     */
    public void setLoginAccount(String s) {
        store.encode("user_login_account", s);
    }

    /*** 获取登录账号*/
    public String getLoginAccount() {
        return store.getString("user_login_account", "");
    }

    /***
     * 设置 密码
     */
    public void setLoginPassword(String s) {
        store.encode("user_login_password", s);
    }

    /*** 获取密码*/
    public String getLoginPassword() {
        return store.getString("user_login_password", "");
    }

    /*** 获取 未实名认证提示语*/
    public String getNotRealNameHintText() {
        return store.getString("not_real_name_hint_text", "对方账号未实名认证，请谨慎交友");
    }


    /*** 引导页是否已看过（存于 isFirstOpen）*/
    public void setGuideShown(boolean shown) {
        store.encode("isFirstOpen", shown);
    }


    public boolean isGuideShown() {
        // Despite the key's name, true means the guide has been seen; the false default makes a
        // fresh install show it.
        return store.getBoolean("isFirstOpen", false);
    }

    public void setShowOptimization(boolean isShowOptimization) {
        store.encode("isShowOptimization", isShowOptimization);
    }

    public boolean isShowOptimization() {
        return store.getBoolean("isShowOptimization", false);
    }


    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        // Asks MMKV to recover what data it can instead of discarding the file when the checksum
        // fails; the file-length callback below gives the same answer.
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public boolean wantLogRedirecting() {
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        // Builds text such as "<core.cpp:42::load> opened" and sends it to the Logcat priority
        // that matches the level; LevelNone is logged as an error.
        String log = "<" + file + ":" + line + "::" + function + "> " + message;
        switch (level) {
            case LevelDebug:
                Log.d("redirect logging MMKV", log);
                break;
            case LevelInfo:
                Log.i("redirect logging MMKV", log);
                break;
            case LevelWarning:
                Log.w("redirect logging MMKV", log);
                break;
            case LevelError:
                Log.e("redirect logging MMKV", log);
                break;
            case LevelNone:
                Log.e("redirect logging MMKV", log);
                break;
        }
    }
}
