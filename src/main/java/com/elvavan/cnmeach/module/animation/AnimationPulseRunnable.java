/*
 * A Runnable that, when run, asks computeStep for a step in the current motion direction and
 * passes it with the offsets to the activity's renderAnimation.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationPulseRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationPulseRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
