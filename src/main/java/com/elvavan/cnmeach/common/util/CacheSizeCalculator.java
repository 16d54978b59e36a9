/*
 * Scans the cache loader's directory once. For each entry it adds the size, counts it and records
 * its last-modified time, then writes the total and the count into the loader's shared atomic
 * counters. If listFiles returns null, the counters are left as they were.
 */
package com.elvavan.cnmeach.common.util;

import java.io.File;

class CacheSizeCalculator implements Runnable {
    final ACache.CacheLoader cacheLoader;

    CacheSizeCalculator(ACache.CacheLoader cacheLoader) {
        this.cacheLoader = cacheLoader;
    }

    @Override
    public void run() {
        File[] cachedFiles = cacheLoader.cacheDir.listFiles();
        if (cachedFiles != null) {
            int size = 0;
            int count = 0;

            for (File cachedFile : cachedFiles) {
                // The running total is an int; calculateSize's result is added and the sum is cast
                // back to int each time.
                size = (int) (size + cacheLoader.calculateSize(cachedFile));
                ++count;
                cacheLoader.lastModifiedTimes.put(cachedFile, cachedFile.lastModified());
            }

            cacheLoader.cacheSize.set(size);
            cacheLoader.cacheCount.set(count);
        }

    }
}
