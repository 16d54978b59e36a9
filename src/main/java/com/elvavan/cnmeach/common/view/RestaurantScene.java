package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The restaurant scene: the scene's picture with a countdown (3, 2, 1) over it. A ticker on a
 * background thread posts one message a second to the handler, which shows the numbers in turn
 * and, after the last, hides the scene and tells the listener.
 */
public class RestaurantScene extends PictureScene {

    private static final long FRAME_INTERVAL_MS = 1000;

    int[] frames = {R.drawable.nub_3, R.drawable.nub_2, R.drawable.nub_1};
    int frameIndex = 0;
    ImageView sceneImage;
    ScheduledExecutorService executor;
    SceneFrameHandler handler;

    public RestaurantScene(Context context) {
        super(context);
        initViews();
    }

    public RestaurantScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RestaurantScene(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        sceneImage = new ImageView(context);
        sceneImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(sceneImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler = new SceneFrameHandler(this, Looper.getMainLooper());
    }

    @Override
    public void startScene() {
        if (executor != null) {
            executor.shutdownNow();
        }
        handler.removeMessages(0);
        frameIndex = 0;
        setVisibility(VISIBLE);
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new SceneTickRunnable(this), 0, FRAME_INTERVAL_MS,
                TimeUnit.MILLISECONDS);
    }

    /** Stops the animation and lets the pictures go. */
    public void clear() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        handler.removeMessages(0);
        frameIndex = 0;
        sceneImage.setImageDrawable(null);
        backgroundView.setImageDrawable(null);
    }
}
