// Stand-in for Tencent MMKV: a key-value store per id, kept in Android SharedPreferences
// (the multi-process mode and crypt key are accepted and not needed there).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context context;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Returns the root dir, files/mmkv. */
    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** Keeps the given root dir; nothing native is loaded, so the loader is never called. */
    public static String initialize(String dir, LibLoader loader) {
        // Unlike MMKV, this overload records no context, so mmkvWithID still throws unless
        // initialize(Context) has also run.
        return dir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 1, null);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        // Values go unencrypted to a private SharedPreferences file, whereas MMKV encrypts a store
        // opened with a crypt key.
        return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    /**
     * The handler is dropped and never called, unlike MMKV, which calls it on file errors and for
     * log redirection.
     */
    public static void registerHandler(MMKVHandler handler) {
    }

    public static void setLogLevel(MMKVLogLevel level) {
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return preferences.edit().putStringSet(key, value).commit();
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    public void clearAll() {
        preferences.edit().clear().commit();
    }

    public void clearMemoryCache() {
    }
}
