package com.elvavan.cnmeach.module.liaoba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the last kiss has faded in, the scene is over and the screen closes. */
class KissFinishListener extends AnimatorListenerAdapter {
    final SendKissAnimateActivity activity;

    KissFinishListener(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
