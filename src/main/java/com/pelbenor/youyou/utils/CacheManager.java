/*
 * Stores strings on disk, one file per key under the ACache cache subfolder, each file holding the
 * expiry time in epoch milliseconds (0 for none) on its first line and the value after it. One
 * shared instance is created lazily; put writes the header and value, getAsString splits them back
 * and drops expired files, and get and getString are aliases of it.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 磁盘字符串缓存（ACache 方式）：每个 key 一个文件，放在 cache/ACache 下，可带有效期
 */
public class CacheManager {

    private static CacheManager instance;
    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    /**
     * synchronized so two first calls cannot each create an instance; the context is used only on
     * that first call.
     */
    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime 有效期（秒），0 为永久；a null value is stored as "".
     */
    public void put(String key, String value, int saveTime) {
        // saveTime * 1000L multiplies in long: 60 s at time t gives t + 60000, and a large
        // saveTime cannot overflow int first.
        long expireAt = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (OutputStream out = new FileOutputStream(file(key))) {
            // The file then holds the expiry number, a newline and the value; the value may itself
            // contain newlines, because reading splits only at the first one.
            out.write((expireAt + "\n" + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when the key is missing or has expired; an expired entry is
     * deleted.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            String content = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            int split = content.indexOf('\n');
            // A file with no newline or a non-numeric header makes substring or parseLong throw,
            // which the catch turns into null.
            long expireAt = Long.parseLong(content.substring(0, split));
            if (expireAt != 0 && System.currentTimeMillis() > expireAt) {
                file.delete();
                return null;
            }
            return content.substring(split + 1);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode, so a null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
