/*
 * Animation callback for the "+n" support text: only the end of the animation does anything, while
 * start and repeat are left empty.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.view.View;
import android.view.animation.Animation;

/** Hides the "+n" support value once its rising animation has run. */
class AddMoneyAnimListener implements Animation.AnimationListener {
    final TalreraShowTimeActivity activity;

    AddMoneyAnimListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the text also stops taking space in the layout until it
        // is shown again.
        activity.valueAnimText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
