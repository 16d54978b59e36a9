package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.view.animation.Animation;

/**
 * A one-off gift effect on a view: the view goes away when the effect ends.
 */
class ViewAnimationListener implements Animation.AnimationListener {
    final View view;

    ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
