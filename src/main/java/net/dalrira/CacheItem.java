/*
 * Describes one cache entry by name, a size, a count held as text and a runCount flag; all are
 * stored unchecked, cacheSize starts at 0 and runCount starts false.
 */
package net.dalrira;

import java.io.Serializable;

public class CacheItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cacheName;
    /**
     * Held as a long, so values above Integer.MAX_VALUE fit without overflow.
     */
    private long cacheSize;
    private boolean runCount;
    private String cacheNum;

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public boolean isRunCount() {
        return runCount;
    }

    public void setRunCount(boolean runCount) {
        this.runCount = runCount;
    }

    public String getCacheNum() {
        return cacheNum;
    }

    public void setCacheNum(String cacheNum) {
        this.cacheNum = cacheNum;
    }
}
