/*
 * A Runnable bound to one activity and one offsets array; run gets a step for the current up or
 * down direction and renders the offsets with it.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationFrameRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationFrameRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
