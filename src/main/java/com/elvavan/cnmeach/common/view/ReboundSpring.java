/*
 * Builds a Rebound spring system driven by Choreographer frame callbacks. create wires a
 * FrameLooper into BaseSpringSystem. start begins a chain of frame callbacks and stop cancels it.
 * Each frame advances the springs by the milliseconds elapsed since the previous frame.
 */
package com.elvavan.cnmeach.common.view;

import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

public class ReboundSpring extends BaseSpringSystem {
    public static ReboundSpring create() {
        return new ReboundSpring(new FrameLooper());
    }

    private ReboundSpring(SpringLooper springLooper) {
        super(springLooper);
    }

    /** Steps the springs once a frame (the library's own Android looper is not public in this version). */
    private static class FrameLooper extends SpringLooper implements Choreographer.FrameCallback {
        private boolean started;
        private long lastTime;

        @Override
        public void start() {
            // A repeated start is ignored, so lastTime is not reset during a run and no second
            // callback chain begins.
            if (started) {
                return;
            }
            started = true;
            lastTime = SystemClock.uptimeMillis();
            // The pending callback is removed before posting, so at most one callback is queued.
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
        }

        @Override
        public void stop() {
            started = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            // A callback that fires after stop returns without stepping the springs.
            if (!started || mSpringSystem == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // For example, frames at 1000 ms and 1016 ms give loop(16).
            mSpringSystem.loop(now - lastTime);
            lastTime = now;
            // started is checked again after loop, so a stop that happens during the step ends the
            // chain.
            if (started) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }
}
