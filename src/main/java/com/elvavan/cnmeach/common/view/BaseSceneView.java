package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A chat scene shown over the chat: it plays its animation (startScene), may play a sound, and
 * may count down before it goes. The owner is told through SceneViewListener when a scene has
 * finished and hidden itself.
 */
public abstract class BaseSceneView extends FrameLayout {

    /** Told when a scene has played to its end and hidden itself. */
    public interface SceneViewListener {
        void onSceneGoneCallBack();
    }

    protected Context context;
    protected SceneViewListener sceneGoneCallBack;
    /** The scene's picture, for scenes that have one. */
    protected NetworkedCacheableImageView backgroundView;
    /** Shows the countdown numbers, for scenes that count down. */
    protected ImageView countdownView;
    /** Ticks the countdown once a second while it runs. */
    protected ScheduledExecutorService countdownExecutor;

    public BaseSceneView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseSceneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** Builds the scene's views; the subclasses call it from their constructors. */
    protected abstract void initViews();

    /** Starts the scene's animation. */
    public abstract void startScene();

    public abstract void playAudio(String audioPath);

    public abstract void stopAudio();

    public abstract void startAudio();

    public abstract void startCountdown();

    public abstract boolean isAudioPlaying();

    public abstract boolean isAudioPaused();

    public abstract void pauseAudio();

    public abstract void resumeAudio();

    public abstract void hideCountdown();

    /** The scene's picture view, or null for a scene without one. */
    public ImageView getBackgroundView() {
        return backgroundView;
    }

    /** The view the scene draws its picture in; by default the same as getBackgroundView(). */
    public ImageView getImageView() {
        return backgroundView;
    }

    public void setDynamicSceneGone(SceneViewListener listener) {
        this.sceneGoneCallBack = listener;
    }

    /** Plays the scene from its start. */
    public void startAnimation() {
        startScene();
    }

    /** Shows the scene again from its start. */
    public void refresh() {
        startScene();
    }

    public void startCountDown() {
        startCountdown();
    }

    public void goneCount() {
        hideCountdown();
    }

    public boolean isPlay() {
        return isAudioPlaying();
    }

    public boolean isPause() {
        return isAudioPaused();
    }
}
