/*
 * Base click listener that ignores repeat clicks. onClick is final; it drops clicks within 500 ms
 * of the last accepted one, then calls onViewClick, which by default calls processOnClick.
 */
package com.elvavan.cnmeach.common.util.alutils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点的点击监听: 距上次点击不足 MIN_INTERVAL_MS 的点击忽略.
 * 子类覆盖 onViewClick 或 processOnClick 之一.
 */
public abstract class ClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private long lastClick;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the interval.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        // Only accepted clicks reset the timer.
        lastClick = now;
        onViewClick(v);
    }

    public void onViewClick(View view) {
        processOnClick(view);
    }

    public void processOnClick(View view) {
    }
}
