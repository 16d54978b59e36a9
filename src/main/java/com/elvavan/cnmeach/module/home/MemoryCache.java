package com.elvavan.cnmeach.module.home;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps of local files kept in memory: a hard cache of an eighth of the heap (HardBitmapCache),
 * whose dropped entries move to a soft cache the collector may clear.
 */
public class MemoryCache {

    private static final int SOFT_CACHE_SIZE = 20;

    static final Map<String, SoftReference<Bitmap>> softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
            SOFT_CACHE_SIZE, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            return size() > SOFT_CACHE_SIZE;
        }
    };

    private static final LruCache hardCache = new HardBitmapCache(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));

    /** The cached bitmap of the path, or null; one found in the soft cache moves back to the hard one. */
    public static Bitmap getBitmapFromCache(String key) {
        if (key == null) {
            return null;
        }
        synchronized (hardCache) {
            Bitmap bitmap = (Bitmap) hardCache.get(key);
            if (bitmap != null) {
                return bitmap;
            }
        }
        synchronized (softCache) {
            SoftReference<Bitmap> ref = softCache.get(key);
            if (ref != null) {
                Bitmap bitmap = ref.get();
                softCache.remove(key);
                if (bitmap != null && !bitmap.isRecycled()) {
                    putBitmapInCache(key, bitmap);
                    return bitmap;
                }
            }
        }
        return null;
    }

    public static void putBitmapInCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        synchronized (hardCache) {
            hardCache.put(key, bitmap);
        }
    }
}
