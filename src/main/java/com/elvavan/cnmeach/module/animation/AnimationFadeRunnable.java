/*
 * A Runnable that renders the activity's animation from the offsets it was built with, using a
 * step that computeStep derives from the current motion direction.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationFadeRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationFadeRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
