/*
 * A Runnable whose run computes a step from the activity's current motion direction, then passes
 * the held offsets, the step and that direction to renderAnimation.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationBurstRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationBurstRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
