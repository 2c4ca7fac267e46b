// Stand-in for OkGo 3's CacheManager: the response cache that the cache modes read. Parsed bodies
// are kept in memory and, once OkGo.init gave a context, serialized under the app's cache dir.
package com.lzy.okgo.db;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The real CacheManager keeps CacheEntity rows in a SQLite table; this one keeps bare objects in a
 * map and in serialized files.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, Object> memory = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        if (memory.containsKey(key)) return memory.get(key);
        File file = file(key);
        if (file == null || !file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object data = in.readObject();
            memory.put(key, data);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void replace(String key, Object data) {
        memory.put(key, data);
        File file = file(key);
        if (file == null || !(data instanceof Serializable)) return;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (Exception e) {
            file.delete();
        }
    }

    private File file(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null) return null;
        return new File(new File(context.getCacheDir(), "okgo"), Integer.toHexString(key.hashCode()) + "_" + key.length());
    }
}
