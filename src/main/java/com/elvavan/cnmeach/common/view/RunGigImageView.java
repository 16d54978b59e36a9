package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays a frame animation (a game's dice or hand) for a while and then shows
 * its result picture (stillFrame). With loop set it keeps cycling until stopped.
 */
public class RunGigImageView extends ImageView {

    int[] frames = new int[0];
    int frameIndex = 0;
    int stillFrame = 0;
    long interval = 200;
    long duration = 0;
    boolean running = false;
    /** When true the frames cycle until stopForce; otherwise they stop after the duration. */
    public boolean loop = false;
    final RunGigHandler handler = new RunGigHandler(this);
    private final RunGigFrameRunnable frameRunnable = new RunGigFrameRunnable(this);
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!loop) {
                finish();
            }
        }
    };

    public RunGigImageView(Context context) {
        super(context);
    }

    public RunGigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunGigImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param duration   how long the frames run, in ms
     * @param interval   how long each frame shows, in ms
     * @param frames     the frames' drawables
     * @param stillFrame the drawable shown when the run ends
     */
    public void init(long duration, long interval, int[] frames, int stillFrame) {
        this.duration = duration;
        this.interval = interval > 0 ? interval : 200;
        this.frames = frames != null ? frames : new int[0];
        this.stillFrame = stillFrame;
        this.frameIndex = 0;
    }

    public void setupFrames(long duration, long interval, int[] frames, int stillFrame) {
        init(duration, interval, frames, stillFrame);
    }

    /** Starts the run unless one is under way. */
    public void start() {
        if (running) {
            return;
        }
        startForce();
    }

    public void play() {
        start();
    }

    /** Starts the run from its first frame, ending any run under way. */
    public void startForce() {
        stopRunning();
        if (frames.length == 0) {
            finish();
            return;
        }
        running = true;
        frameIndex = 0;
        handler.post(frameRunnable);
        handler.postDelayed(finishRunnable, duration);
    }

    /** Ends the run now, showing the result picture. */
    public void stopForce() {
        if (running) {
            finish();
        } else {
            stopRunning();
        }
    }

    private void stopRunning() {
        running = false;
        handler.removeCallbacks(frameRunnable);
        handler.removeCallbacks(finishRunnable);
        handler.removeMessages(0);
    }

    private void finish() {
        stopRunning();
        if (stillFrame != 0) {
            handler.sendEmptyMessage(1);
        }
    }
}
