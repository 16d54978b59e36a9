package com.elvavan.cnmeach.module.show.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The cool-down of the room's free roses (free flowers): one cycle of 600 one-second ticks after a
 * free rose is given. The listener (the open show screen) is told of the start, of each tick with
 * the seconds still to go, and of the end, when one more free rose is due. Logging off stops it.
 */
public class RoseCdHandler extends Handler {
    private static final int MSG_TICK = 1;
    private static final int CYCLE_SECONDS = 600;
    private static RoseCdHandler instance;

    public ShowTimeListener listener;
    public boolean isRunning;
    private int elapsed;

    private RoseCdHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized RoseCdHandler getDefault() {
        if (instance == null) {
            instance = new RoseCdHandler();
        }
        return instance;
    }

    /** Starts a new cycle; a cycle already running goes on. */
    public void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        elapsed = 0;
        if (listener != null) {
            listener.onFreeFlowerReset();
        }
        sendEmptyMessageDelayed(MSG_TICK, 1000L);
    }

    public void stop() {
        removeMessages(MSG_TICK);
        isRunning = false;
        elapsed = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TICK || !isRunning) {
            return;
        }
        elapsed++;
        if (elapsed >= CYCLE_SECONDS) {
            isRunning = false;
            if (listener != null) {
                listener.onFreeFlowerFull();
                listener.onFreeFlowerCountChanged();
            }
            return;
        }
        if (listener != null) {
            listener.onFreeFlowerTick(CYCLE_SECONDS - elapsed);
        }
        sendEmptyMessageDelayed(MSG_TICK, 1000L);
    }
}
