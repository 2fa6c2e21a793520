/*
 * Stores Serializable values on disk, one file per key, in an "ACache" folder under the app cache
 * directory. Each file holds the key, an expiry time in milliseconds and the object. get hands out
 * one shared instance per directory path. put and getAsObject are synchronized on that instance,
 * so they don't interleave. Expired entries are detected on read and deleted then.
 */
package com.oblefen.mingluandroidpro.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，可设置保存时长（秒）
 */
public class ACache {
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // Files are named by the key's hash code, so the key itself is also written into the file
        // and compared on read.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    /**
     * @param saveTime 保存时长，单位秒；小于等于 0 表示不过期
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        // A saveTime of 60 gives now + 60000 ms; a stored deadline of 0 means the entry never
        // expires.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeUTF(key);
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * @return 缓存对象，不存在或已过期时为 null
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            // A different stored key means another key with the same hash code wrote this file, so
            // the entry is treated as absent.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            long deadline = in.readLong();
            expired = deadline > 0 && System.currentTimeMillis() > deadline;
            return expired ? null : in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            // Deletion waits until the stream has been closed in the finally block above.
            if (expired) {
                f.delete();
            }
        }
    }
}
