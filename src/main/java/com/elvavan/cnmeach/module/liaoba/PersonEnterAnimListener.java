package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.view.animation.Animation;

/**
 * The "came in" banner of a user ran its animation: it hides again.
 */
class PersonEnterAnimListener implements Animation.AnimationListener {
    final ChatBarActivity activity;

    PersonEnterAnimListener(ChatBarActivity activity) {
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
        activity.personEnterLayout.setVisibility(View.GONE);
    }
}
