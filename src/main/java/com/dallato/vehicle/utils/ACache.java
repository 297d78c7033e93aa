/*
 * Stores Serializable values on disk, one file per key, with an optional expiry that is checked
 * only when the value is read. get hands out one shared instance per directory path, so every
 * caller of that directory locks the same object, and put and getAsObject both synchronize on it.
 * put serializes in memory first, then writes an expiry header followed by the bytes. getAsObject
 * reads the header, deletes expired or unreadable files, and deserializes the rest.
 */
package com.dallato.vehicle.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存:每个key一个文件(应用缓存目录下的ACache),可设置保存时间,过期后读取不到并删除
 * <p>
 * File layout: an 8-byte expiry time in milliseconds (0 = never), then the Java-serialized value.
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    /**
     * Keyed by absolute directory path and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        // Lookup and insert happen under one lock, so two threads never create two instances for
        // the same path.
        synchronized (INSTANCES) {
            String path = dir.getAbsolutePath();
            ACache cache = INSTANCES.get(path);
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(path, cache);
            }
            return cache;
        }
    }

    /**
     * 保存对象
     *
     * @param saveTime 保存时间,单位秒;小于等于0表示不过期
     */
    public void put(String key, Serializable value, int saveTime) {
        // Seconds become milliseconds in long arithmetic. For example, saveTime 3600 at time T
        // gives an expiry of T + 3,600,000. The 1000L keeps large values from overflowing an int.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0L;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Serializing before the lock keeps that work out of the critical section. A
            // NotSerializableException is an IOException, so it is caught below and the existing
            // file is never opened.
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeObject(value);
            oos.close();
            synchronized (this) {
                // If the directory cannot be created, the value is dropped without any error.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    return;
                }
                // FileOutputStream truncates an existing file, so a new put replaces the previous
                // value and expiry for the same key.
                DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(key)));
                try {
                    out.writeLong(expiry);
                    out.write(bytes.toByteArray());
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存值的字符串形式;不存在或已过期时返回null
     */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        // Any stored object comes back as text through String.valueOf, so a value that is not a
        // String returns its toString.
        return value == null ? null : String.valueOf(value);
    }

    private synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] payload;
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                long expiry = in.readLong();
                // An expiry of 0 never expires. Otherwise the first read after the expiry time
                // deletes the entry and returns null.
                if (expiry > 0 && System.currentTimeMillis() > expiry) {
                    in.close();
                    file.delete();
                    return null;
                }
                ByteArrayOutputStream rest = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    rest.write(buf, 0, n);
                }
                payload = rest.toByteArray();
            } finally {
                in.close();
            }
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(payload));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or deserialize failure deletes the file, so later reads of that key return
            // null at the exists check.
            file.delete();
            return null;
        }
    }

    private File fileFor(String key) {
        // File names are the key's hashCode in decimal, which may be negative. Two keys with the
        // same hashCode map to one file, and a null key is treated as the string "null".
        return new File(cacheDir, String.valueOf(key).hashCode() + "");
    }
}
