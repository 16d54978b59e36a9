package com.elvavan.cnmeach.module.personalinfo;

import android.view.animation.Animation;

/**
 * Keeps the bell swinging: whenever its animation set ends it starts again.
 */
class BellAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.reset();
        animation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
