/*
 * Animation listener that sets its view to GONE once the slide-out finishes; start and repeat
 * events are ignored.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * AnimationHelper.slideOutToTop 结束时把视图藏起来.
 */
final class SlideOutListener implements Animation.AnimationListener {
    final View view;

    SlideOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without this, the view would jump back into place when the animation ends, because a
        // view animation does not move the view itself.
        view.setVisibility(View.GONE);
    }
}
