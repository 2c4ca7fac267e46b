/*
 * Stores app settings and the signed-in user's profile in one encrypted, multi-process MMKV
 * instance with ID "user", reached through a shared instance that getInstance creates on first
 * use. The constructor runs init, which opens that instance, so every getter and setter depends on
 * init having finished. String getters turn blank values into "", and boolean and int getters
 * supply fixed defaults. Two string sets, pinned IDs and do-not-disturb IDs, are updated by
 * reading the set, changing it and writing it back. The class is also MMKV's handler: it picks the
 * recovery strategy for corrupt files and sends MMKV's own logs to Logcat.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;
import com.pelbenor.youyou.HiApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Implements MMKVHandler so that the MMKV callbacks at the end of the class receive MMKV's error
 * and log events once init registers this object.
 */
public class SettingsStore implements MMKVHandler {

    /**
     * Shared instance, created with the application context on the first getInstance call and
     * reused afterwards.
     */
    private static SettingsStore instance;

    /**
     * Stays null until init opens the "user" instance, and every accessor below dereferences it.
     */
    private MMKV store = null;
    /**
     * Key used by both setSoftKeyboardHeight and getSoftKeyboardHeight, so the value written is
     * the one read back.
     */
    private static String softKeyboardHeightKey="SOFT_KEYBOARD_HIGHT";

    public SettingsStore(Context context) {
        init(context);
    }

    /**
     * Builds the instance on the first call only; later calls return the same object and never run
     * init again.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore(HiApp.getAppContext());
        }
        return instance;
    }

    private void init(Context context) {
        // The inner initialize sets up MMKV with its default root and returns that directory. The
        // outer call passes the same directory with a loader that loads MMKV's native libraries
        // through ReLinker, and returns the root that gets logged.
        String rootDir = MMKV.initialize(MMKV.initialize(context), new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(context, libName);
            }
        });
        Log.i("MMKV", "mmkv root: " + rootDir);

        // Registering before any instance is opened lets the recovery and log callbacks cover the
        // mmkvWithID call that follows.
        MMKV.registerHandler(this);
        MMKV.setLogLevel(MMKVLogLevel.LevelInfo);//设置日志级别
        if (store == null) {
            // Multi-process mode lets other processes of the app share this file, and the third
            // argument is the key used to encrypt it.
            store = MMKV.mmkvWithID("user",MMKV.MULTI_PROCESS_MODE,"YOUR_MMKV_CRYPT_KEY");
        }
    }

    public void putString(String key, String value) {
        store.encode(key, value);
    }

    public void putBoolean(String key, boolean value) {
        store.encode(key, value);
    }

    public void putInt(String key,int value){
        store.encode(key,value);
    }

    public void putStringSet(String key, Set<String> values) {
        store.encode(key, values);
    }

    public void clearAll() {
        // Wipes every key in the file and then drops the in-memory copy, so later reads come from
        // the now empty store and return their defaults.
        store.clearAll();
        store.clearMemoryCache();
    }

    public String getToken() {
        // The stored value is returned unchanged unless StringUtils.isBlank flags it, in which
        // case "" is returned; the same pattern is used by the other String getters that follow.
        String token = store.getString("token", "");
        if (StringUtils.isBlank(token)) {
            return "";
        }
        return token;
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public void setUserId(String uid) {
        putString("userId", uid);
    }

    public String getUserSession() {
        String userSession = store.getString("userSession", "");
        if (StringUtils.isBlank(userSession)) {
            return "";
        }
        return userSession;
    }

    public String getUserPhone() {
        String n = store.getString("userPhone", "");
        if (StringUtils.isBlank(n)) {
            return "";
        }
        return n;
    }

    public void setUserPhone(String phone) {
        putString("userPhone", phone);
    }

    public boolean isChangeZhCode() {
        return store.getBoolean("is_change_zh_code", true);
    }

    public void setChangeZhCode(boolean isChangeZhCode) {
        putBoolean("is_change_zh_code", isChangeZhCode);
    }

    public boolean isUserSettingPayStatus() {
        return store.getBoolean("user_setting_pay_status", false);
    }

    public void setUserSettingPayStatus(boolean isPay) {
        putBoolean("user_setting_pay_status", isPay);
    }

    /**
     * 最新版本code
     */
    public int getAppNewVersionCode() {
        // Defaults to the installed app's version code, so until a newer code is saved, the value
        // read equals the running version.
        int defVersionCode = AppUtils.getVersionCode(HiApp.getAppContext());
        return store.getInt("app_new_version_code", defVersionCode);
    }

    /***
     * 设置最新版本code
     */
    public void setAppNewVersionCode(int versionCode) {
        putInt("app_new_version_code", versionCode);
    }

    /*** 最新版本name*/
    public String getAppNewVersionName() {
        // Defaults to the installed version name in the same way as the version code.
        String defVersionName = AppUtils.getVersionName(HiApp.getAppContext());
        return store.getString("app_new_version_name", defVersionName);
    }

    /*** 设置最新版本name*/
    public void setAppNewVersionName(String newVersionName) {
        putString("app_new_version_name", newVersionName);
    }

    public boolean isFingerPrintChecked() {
        return store.getBoolean("fingerPrintChecked", false);
    }

    public void setFingerPrintChecked(boolean checked) {
        putBoolean("fingerPrintChecked", checked);
    }

    public String getUserAccount() {
        String t = store.getString("userAccount", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public void setUserAccount(String s) {
        putString("userAccount", s);
    }


    public String getUserId() {
        String t = store.getString("userId", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public String getFileTransferAssistant() {
        String t = store.getString("file_transfer_assistant", "");
        if (!TextUtils.isEmpty(t)) {
            return t;
        }
        // With no stored value, the name is built from the user ID; for user ID "42" the result is
        // "42_zhanghifiletransfer", and a blank user ID gives "_zhanghifiletransfer".
        return getUserId() + "_zhanghifiletransfer";
    }

    public String getUserNick() {
        String t = store.getString("userNick", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public void setUserNick(String s) {
        putString("userNick", s);
    }

    public String getUserAvatar() {
        String t = store.getString("userAvatar", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public void setUserAvatar(String s) {
        putString("userAvatar", s);
    }

    public String getUserSex() {
        // Unlike the other String getters there is no blank check, so a stored empty string is
        // returned as is; "0" is returned only when the key is absent.
        String t = store.getString("userSex", "0");
        return t;
    }

    public void setUserSex(String userSex) {
        putString("userSex", userSex);
    }

    public void setUserAreaCode(String userAreaCode) {
        putString("userAreaCode", userAreaCode);
    }

    public String getUserArea() {
        String t = store.getString("userArea", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public void setUserArea(String s) {
        putString("userArea", s);
    }

    public void setRealNameAuthentication(boolean is) {
        putBoolean("is_real_name_authentication", is);
    }

    public boolean isRealNameAuthentication() {
        return store.getBoolean("is_real_name_authentication", false);
    }

    /*** 用户真实姓名*/
    public String getUserRealName() {
        String t = store.getString("userRealName", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public void setUserRealName(String s) {
        putString("userRealName", s);
    }

    public String getUserIdCard() {
        String t = store.getString("userIdCard", "");
        if (StringUtils.isBlank(t)) {
            return "";
        }
        return t;
    }

    public void setUserIdCard(String s) {
        putString("userIdCard", s);
    }

    public boolean isStartLocation() {
        return store.getBoolean("startLocation", false);
    }

    public void setStartLocation(boolean start) {
        putBoolean("startLocation", start);
    }

    public boolean isFirstLocation() {
        return store.getBoolean("firstLocation", true);
    }

    public void setFirstLocation(boolean first) {
        putBoolean("firstLocation", first);
    }

    public Set<String> getTopList() {
        Set<String> defTopSet = new HashSet<String>();
        // Starts from a fresh empty set as the default, so callers receive an empty set rather
        // than null when no pinned IDs were saved.
        Set<String> topSet = store.getStringSet("topList", defTopSet);
        return topSet;
    }

    public void removeTop(String topId) {
        Set<String> topSet = getTopList();
        // Writes only when the ID is non-empty and present; removing an unknown or empty ID leaves
        // the stored set unchanged.
        if (!TextUtils.isEmpty(topId) && topSet.size() > 0 && topSet.contains(topId)) {
            topSet.remove(topId);
            putStringSet("topList", topSet);
        }
    }

    public void addAllTop(Set<String> topSet) {
        Set<String> defTopSet = getTopList();
        // An empty argument writes nothing; otherwise the new IDs are merged into the stored ones,
        // so existing pins are kept and duplicates collapse in the set.
        if (topSet.size() > 0) {
            defTopSet.addAll(topSet);
            putStringSet("topList", defTopSet);
            AppLogger.logInfo("存储  置顶id  列表   " + topSet.toString() + "\n" + "   置顶ID列表    " + defTopSet.toString());
        }
    }

    public void addTop(String topId) {
        Set<String> topSet = getTopList();
        // Skips empty IDs and IDs already pinned, so the set is rewritten only when it actually
        // grows.
        if (!TextUtils.isEmpty(topId) && !topSet.contains(topId)) {
            topSet.add(topId);
            putStringSet("topList", topSet);
            AppLogger.logInfo("存储 单个 置顶id    " + topId + "   当前  置顶ID列表    " + topSet.toString());
        }
    }

    public Set<String> getMessageDistureList() {
        Set<String> defDistureSet = new HashSet<String>();
        Set<String> distureSet = store.getStringSet("messageDistureList", defDistureSet);
        return distureSet;
    }

    public void removeMessageDisture(String topId) {
        Set<String> distureSet = getMessageDistureList();
        // Logs the current set before the checks, so the log entry appears even when nothing is
        // removed.
        AppLogger.logInfo("存储  免打扰id  移除   " + topId + "\n" + "   免打扰id列表    " + distureSet.toString());
        if (!TextUtils.isEmpty(topId) && distureSet.size() > 0 && distureSet.contains(topId)) {
            distureSet.remove(topId);
            putStringSet("messageDistureList", distureSet);
            AppLogger.logInfo("存储  免打扰id  移除后   " + topId + "   免打扰id列表    " + distureSet.toString());
        }
    }

    public void addAllMessageDisture(Set<String> topSet) {
        Set<String> distureSet = getMessageDistureList();
        // Same merge rule as addAllTop, applied to the do-not-disturb set.
        if (topSet.size() > 0) {
            distureSet.addAll(topSet);
            putStringSet("messageDistureList", distureSet);
            AppLogger.logInfo("存储  免打扰id  列表   " + topSet.toString() + "\n" + "   免打扰id列表    " + distureSet.toString());
        }
    }

    public void addMessageDisture(String topId) {
        Set<String> distureSet = getMessageDistureList();
        AppLogger.logInfo("存储 单个 免打扰 id    当前 免打扰ID列表    " + distureSet.toString());
        // Same rule as addTop: an empty or already listed ID causes no write.
        if (!TextUtils.isEmpty(topId) && !distureSet.contains(topId)) {
            distureSet.add(topId);
            putStringSet("messageDistureList", distureSet);
            AppLogger.logInfo("存储 单个 免打扰 id    " + topId + "   当前 免打扰ID列表    " + distureSet.toString());
        }
    }

    /***
     * 设置用户账面余额
     */
    public void setAccountBalance(String accountBalance) {
        putString("account_balance", accountBalance);
    }

    /*** 获取用户账面余额*/
    public String getAccountBalance() {
        // The balance is kept as a String and defaults to "0" when never set.
        return store.getString("account_balance", "0");
    }

    /***
     * 设置群个数
     */
    public void setGroupNum(int groupNum) {
        putInt("group_num",groupNum);
    }

    /*** 获取群个数*/
    public int getGroupNum() {
        return store.getInt("group_num",0);
    }

    public void setFriendNum(int friendNum) {
        putInt("friend_num",friendNum);
    }


    public int getFriendNum() {
        return store.getInt("friend_num",0);
    }

    /**
     * 是否按照掌号 添加我的方式
     */
    public boolean isAddMyWayZhCode() {
        return store.getBoolean("add_my_way_zh_code", true);
    }

    /**
     * @param isChangeZhCode 是否按照掌号 添加我的方式
     */
    public void setAddMyWayZhCode(boolean isChangeZhCode) {
        putBoolean("add_my_way_zh_code", isChangeZhCode);
    }

    /**
     * 是否按照 手机号 添加我的方式
     */
    public boolean isAddMyWayPhoneNumber() {
        return store.getBoolean("add_my_way_phone_number", true);
    }

    /**
     * @param isChangeZhCode 是否按照 手机号 添加我的方式
     */
    public void setAddMyWayPhoneNumber(boolean isChangeZhCode) {
        putBoolean("add_my_way_phone_number", isChangeZhCode);
    }

    /*** 获取免打扰设置 字符串*/
    public String getMessageDistureValue() {
        // Reads the "messageDistureList" key as a string with default "0"; when
        // StringUtils.isEmpty reports the value empty, "0" is returned instead.
        String distureValue = store.getString("messageDistureList", "0");
        if (StringUtils.isEmpty(distureValue)) {
            return "0";
        }
        return distureValue;
    }

    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        putInt(softKeyboardHeightKey,softKeyboardHeight);
    }

    public int getSoftKeyboardHeight() {
        // Reads with decodeInt, which returns 0 when no height has been saved.
        return store.decodeInt(softKeyboardHeightKey, 0);
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        // When the file fails its CRC check, MMKV is told to recover what it can instead of
        // discarding the data.
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        // A file-length error is handled the same way: recover rather than discard.
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public boolean wantLogRedirecting() {
        // Returning true makes MMKV send its log lines to mmkvLog below instead of writing them
        // itself.
        return true;
    }


    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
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
            // LevelNone is written at error priority, the same as LevelError.
            case LevelNone:
                Log.e("redirect logging MMKV", log);
                break;
        }
    }
}
