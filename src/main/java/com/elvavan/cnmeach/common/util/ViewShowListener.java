/*
 * Animation listener that makes its view visible when the animation starts, so a hidden view shows
 * for the whole entry animation; repeat and end do nothing.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.animation.Animation;

final class ViewShowListener implements Animation.AnimationListener {
    final View view;

    ViewShowListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {

    }
}
