/*
 * Measures time since construction with the elapsedRealtime clock and logs it at debug level. Each
 * tag line shows the time since the previous tag and since the start. After end, further tags and
 * calls to end do nothing.
 */
package com.talrera.lib.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * 启动耗时记录: 每个标记写下距开始和距上一个标记的毫秒数, end 写总耗时.
 */
public class TimeMonitor {

    private static final String TAG = "TimeMonitor";

    private final String name;
    private final long start;
    private long last;
    private boolean ended;

    public TimeMonitor(String name) {
        this.name = name;
        this.start = SystemClock.elapsedRealtime();
        this.last = start;
    }

    public void recodingTimeTag(String tag) {
        if (ended) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: with start 1000, the last tag at 1200 and now 1500, it logs "+300ms (500ms)".
        Log.d(TAG, name + " " + tag + " +" + (now - last) + "ms (" + (now - start) + "ms)");
        last = now;
    }

    /** 结束记录; print 为 true 时写总耗时 */
    public void end(boolean print) {
        if (ended) {
            return;
        }
        // Set before printing, so only the first call can log a total.
        ended = true;
        if (print) {
            Log.d(TAG, name + " total " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
