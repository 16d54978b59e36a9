/*
 * Stores strings, JSON arrays, serialized objects and PNG bitmaps as raw bytes, one file per key,
 * through a per-directory instance obtained from get. Writes go through putBytes, which hands the
 * file to CacheLoader for size and count bookkeeping and for eviction. Reads go through getBytes,
 * which first has CacheLoader touch the file's timestamp. CacheLoader's map from file to last
 * touch time is the shared state that decides which file is removed first once the size bound is
 * passed.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 小型磁盘缓存: 每个键一个文件, 放在应用缓存目录的 ACache 下.
 * 总大小或个数超限时删最久没改过的文件.
 */
public class ACache {

    /**
     * 52,428,800 bytes; eviction runs while the tracked total is above this.
     */
    private static final int MAX_SIZE = 50 * 1024 * 1024;
    /**
     * An int counter can never exceed this value, so only the size bound ever triggers eviction.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Holds one ACache per absolute cache directory path, so all callers share the same counters;
     * lookups and inserts hold the map's lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final CacheLoader loader;

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            String key = dir.getAbsolutePath();
            ACache cache = INSTANCES.get(key);
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(key, cache);
            }
            return cache;
        }
    }

    private ACache(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        loader = new CacheLoader(dir, MAX_SIZE, MAX_COUNT);
    }

    // ---- 写 ----

    public void put(String key, String value) {
        // A null string is stored as an empty file, which getAsString then reads back as "" rather
        // than null.
        putBytes(key, value == null ? new byte[0] : value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** JSONArray 按文本存; getAsObject 读回 JSONArray */
    public void put(String key, JSONArray value) {
        put(key, value == null ? "" : value.toString());
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // NotSerializableException is an IOException, so an unserializable value is only logged
        // and any earlier value under the key stays.
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            putBytes(key, bos.toByteArray());
        } catch (IOException e) {
            LogcatUtil.d("ACache put " + key + ": " + e);
        }
    }

    public void put(String key, Bitmap value) {
        // A null bitmap writes nothing and leaves any previous entry in place.
        if (value == null) {
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        value.compress(Bitmap.CompressFormat.PNG, 100, bos);
        putBytes(key, bos.toByteArray());
    }

    private void putBytes(String key, byte[] data) {
        File file = loader.newFile(key);
        // An existing entry's old length is subtracted first because loader.put adds the new
        // length; rewriting a 3 KB entry with 5 KB nets +2 KB.
        if (loader.lastModifiedTimes.containsKey(file)) {
            loader.cacheSize.addAndGet(-loader.calculateSize(file));
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            LogcatUtil.d("ACache write " + key + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // This sits in finally, so the bookkeeping runs even when the write failed.
            loader.put(file);
        }
    }

    // ---- 读 ----

    private byte[] getBytes(String key) {
        // loader.get touches the timestamp, so reading a key counts as recent use and pushes back
        // its eviction.
        File file = loader.get(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 没有时为 null */
    public String getAsString(String key) {
        byte[] data = getBytes(key);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    public boolean getAsBoolean(String key, boolean defValue) {
        String s = getAsString(key);
        if (s == null || s.length() == 0) {
            return defValue;
        }
        // Only "true", in any letter case, gives true; other non-empty text such as "yes" gives
        // false, not defValue.
        return Boolean.parseBoolean(s.trim());
    }

    /** 用 put(Serializable) 存的对象, 或用 put(JSONArray) 存的数组; 没有或读不出时为 null */
    public Object getAsObject(String key) {
        byte[] data = getBytes(key);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // A JSONArray stored as text has no serialization stream header, so this constructor
            // throws and control falls to the JSON parse below.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception notSerialized) {
            try {
                return new JSONArray(new String(data, java.nio.charset.StandardCharsets.UTF_8));
            } catch (JSONException e) {
                return null;
            }
        }
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = getBytes(key);
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 记录缓存目录的总大小和文件数; 启动时在后台统计已有文件(CacheSizeCalculator).
     */
    public class CacheLoader {
        final File cacheDir;
        final AtomicLong cacheSize = new AtomicLong();
        final AtomicInteger cacheCount = new AtomicInteger();
        final Map<File, Long> lastModifiedTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        private final long sizeLimit;
        private final int countLimit;

        CacheLoader(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            new Thread(new CacheSizeCalculator(this)).start();
        }

        File newFile(String key) {
            // The file name is the decimal String.hashCode of the key; for example, key "a" maps
            // to file 97.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }

        File get(String key) {
            File file = newFile(key);
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            lastModifiedTimes.put(file, now);
            return file;
        }

        void put(File file) {
            Long old = lastModifiedTimes.get(file);
            // Only a file not yet tracked raises the count; rewriting an existing key leaves it
            // unchanged.
            if (old == null) {
                cacheCount.addAndGet(1);
            }
            cacheSize.addAndGet(calculateSize(file));
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            lastModifiedTimes.put(file, now);
            // Evicts the oldest entries until the totals are back within the limits. For example,
            // at 49 MB a new 2 MB file reaches 51 MB, and removing a 1.5 MB oldest entry brings it
            // to 49.5 MB. The loop stops when nothing is left to remove.
            while (cacheCount.get() > countLimit || cacheSize.get() > sizeLimit) {
                long freed = removeOldest();
                if (freed < 0) {
                    break;
                }
                cacheSize.addAndGet(-freed);
                cacheCount.addAndGet(-1);
            }
        }

        private long removeOldest() {
            File oldest = null;
            Long oldestTime = null;
            // Iterating a synchronizedMap requires holding its lock; the removal also happens
            // inside the lock, so no other thread can pick the same file.
            synchronized (lastModifiedTimes) {
                for (Entry<File, Long> e : lastModifiedTimes.entrySet()) {
                    if (oldestTime == null || e.getValue() < oldestTime) {
                        oldest = e.getKey();
                        oldestTime = e.getValue();
                    }
                }
                if (oldest == null) {
                    return -1;
                }
                lastModifiedTimes.remove(oldest);
            }
            // The length is read before deleting, since a deleted file reports length 0.
            long size = calculateSize(oldest);
            oldest.delete();
            return size;
        }

        long calculateSize(File file) {
            return file.length();
        }
    }
}
