/*
 * LRU bitmap cache bounded by memory, whose entries move into the shared MemoryCache.softCache
 * when they leave it. sizeOf weighs each bitmap in bytes, so the size passed to the constructor is
 * a byte budget. entryRemoved forwards every removal to pushToSoftCache.
 */
package com.elvavan.cnmeach.module.home;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import java.lang.ref.SoftReference;

final class HardBitmapCache extends LruCache {
    HardBitmapCache(int size) {
        super(size);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue,
            Object newValue) {
        pushToSoftCache(evicted, (String) key, oldValue, newValue);

    }

    @Override
    public int sizeOf(Object key, Object value) {
        return getBitmapSize((String) key, value);
    }

    public int getBitmapSize(String key, Object value) {
        // Bytes per row times row count: a 100×100 ARGB_8888 bitmap has 400-byte rows, so it
        // weighs 40,000.
        return ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
    }

    /**
     * Moves an entry removed from the hard cache into the soft cache.
     */
    protected void pushToSoftCache(boolean evicted, String key,
            Object oldValue, Object newValue) {
        Log.v("memory", "*********hard cache is full , push to soft cache*************");
        MemoryCache.softCache.put(key, new SoftReference(oldValue));
    }
}
