/*
 * Chains an animation's end back into the activity's animateViewLoop, passing the same view and
 * animation set, so the loop goes on as long as each new run reports its end here. Start and
 * repeat are ignored.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/** A floating point's legs ended: they start again, unless the animations were stopped. */
class ViewLoopAnimationListener implements Animation.AnimationListener {
    final MadeSincerityStoneActivity activity;
    final View target;
    final AnimationSet animationSet;

    ViewLoopAnimationListener(MadeSincerityStoneActivity activity, View target, AnimationSet animationSet) {
        this.activity = activity;
        this.target = target;
        this.animationSet = animationSet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passes back the view and set this listener was built with; whether the loop goes on is
        // decided inside animateViewLoop.
        activity.animateViewLoop(target, animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
