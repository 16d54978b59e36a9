/*
 * A Runnable whose run renders the stored offsets on the activity, with the step and direction
 * both taken from motionState's current up or down flag.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationRippleRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationRippleRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
