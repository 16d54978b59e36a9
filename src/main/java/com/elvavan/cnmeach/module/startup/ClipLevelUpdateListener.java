package com.elvavan.cnmeach.module.startup;

import android.graphics.drawable.ClipDrawable;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Drives a ClipDrawable reveal. On each animator frame the animated Integer becomes the drawable's
 * level, so the animator must be built with ofInt values or the cast fails.
 */
class ClipLevelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeActivity activity;

    final ClipDrawable drawable;

    ClipLevelUpdateListener(WelcomeActivity act, ClipDrawable draw) {
        activity = act;
        drawable = draw;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        drawable.setLevel((Integer) valueAnimator
                .getAnimatedValue());
    }
}
