/*
 * Hides the close button once its out animation ends; the start and repeat callbacks do nothing.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.view.animation.Animation;

/**
 * The service tip's close button went out: it hides.
 */
class ServiceOutAnimationListener implements Animation.AnimationListener {
    final ChatBarActivity activity;

    ServiceOutAnimationListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE only after the animation ends, so the button stays on screen for the whole out
        // motion and then frees its space.
        activity.closeButton.setVisibility(View.GONE);
    }
}
