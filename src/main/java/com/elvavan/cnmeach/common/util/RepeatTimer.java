/*
 * Self-reposting main-thread loop whose running flag lets stop take effect even from inside the
 * task.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 每隔 intervalMs 在主线程运行一次 task(第一次在 start 后 intervalMs), 直到 stop.
 */
public class RepeatTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long intervalMs;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            // Checking again after task.run lets a task that calls stop end the loop. Each delay
            // counts from the end of a run, so a 100 ms task with a 1000 ms interval repeats about
            // every 1100 ms.
            if (running) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public RepeatTimer(Runnable task, long intervalMs) {
        this.task = task;
        this.intervalMs = intervalMs;
    }

    public void start() {
        stop();
        running = true;
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
