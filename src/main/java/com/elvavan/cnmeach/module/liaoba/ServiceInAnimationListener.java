/*
 * Animation callback that acts only when the animation ends, showing ChatBarActivity's
 * closeButton; start and repeat are ignored.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.view.animation.Animation;

/**
 * The service tip's close button came in: it stays shown.
 */
class ServiceInAnimationListener implements Animation.AnimationListener {
    final ChatBarActivity activity;

    ServiceInAnimationListener(ChatBarActivity activity) {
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
        // Set only at the end, so the button is not forced visible while it is still moving in.
        activity.closeButton.setVisibility(View.VISIBLE);
    }
}
