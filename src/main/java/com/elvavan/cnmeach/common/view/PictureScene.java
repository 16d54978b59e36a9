package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/**
 * A silent scene over a picture that fills it (HotelScene, RestaurantScene): no sound and no
 * countdown of its own, so the audio and countdown calls do nothing. The subclasses call
 * initViews from their constructors, which adds the picture first.
 */
public abstract class PictureScene extends BaseSceneView {

    public PictureScene(Context context) {
        super(context);
    }

    public PictureScene(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureScene(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        backgroundView = new NetworkedCacheableImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the scene's picture (a file id or URL). */
    public void loadImage(String fileId) {
        backgroundView.loadImage(fileId);
    }

    @Override
    public void playAudio(String audioPath) {
    }

    @Override
    public void stopAudio() {
    }

    @Override
    public void startAudio() {
    }

    @Override
    public void startCountdown() {
    }

    @Override
    public boolean isAudioPlaying() {
        return false;
    }

    @Override
    public boolean isAudioPaused() {
        return false;
    }

    @Override
    public void pauseAudio() {
    }

    @Override
    public void resumeAudio() {
    }

    @Override
    public void hideCountdown() {
    }
}
