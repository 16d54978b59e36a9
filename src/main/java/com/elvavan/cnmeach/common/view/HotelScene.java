/*
 * Plays a timed fade on the inherited backgroundView. startScene shows the scene, fades the
 * picture in over 800 ms and posts fadeOut to run 3200 ms later. fadeOut fades the picture out
 * over another 800 ms. When that ends, it hides the scene and calls sceneGoneCallBack if one is
 * set, so a full run lasts about 4 s. clear drops the pending fade-out and the picture.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The hotel scene: the scene's picture fades in, stays, fades out, then the scene hides itself
 * and tells the listener.
 */
public class HotelScene extends PictureScene {

    private static final long FADE_MS = 800;
    /**
     * How long the picture stays fully visible between the two fades.
     */
    private static final long SHOW_MS = 2400;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation out = new AlphaAnimation(1f, 0f);
            out.setDuration(FADE_MS);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                    if (sceneGoneCallBack != null) {
                        sceneGoneCallBack.onSceneGoneCallBack();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            backgroundView.startAnimation(out);
        }
    };

    public HotelScene(Context context) {
        super(context);
        initViews();
    }

    public HotelScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotelScene(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void startScene() {
        // Removing any earlier fadeOut first makes a repeated startScene restart the timeline, so
        // an older post cannot cut the new run short.
        removeCallbacks(fadeOut);
        setVisibility(VISIBLE);
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(FADE_MS);
        backgroundView.startAnimation(in);
        // Runs 800 + 2400 = 3200 ms after start, once the fade-in and the hold are both over.
        postDelayed(fadeOut, FADE_MS + SHOW_MS);
    }

    /** Stops the scene and lets the picture go. */
    public void clear() {
        removeCallbacks(fadeOut);
        backgroundView.clearAnimation();
        // Dropping the drawable lets the picture go once the scene is done.
        backgroundView.setImageDrawable(null);
    }
}
