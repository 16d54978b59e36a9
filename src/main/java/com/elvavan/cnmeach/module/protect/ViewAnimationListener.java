/*
 * Listens to one animation on a view and, when it ends, detaches that animation from the view; the
 * start and repeat callbacks do nothing.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;
import android.view.animation.Animation;

/** The stone's one-time scale animation ended: the stone stays at its normal size. */
class ViewAnimationListener implements Animation.AnimationListener {
    final MadeSincerityStoneActivity activity;
    final View target;

    ViewAnimationListener(MadeSincerityStoneActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaching the ended animation means the view is no longer drawn through it.
        target.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
