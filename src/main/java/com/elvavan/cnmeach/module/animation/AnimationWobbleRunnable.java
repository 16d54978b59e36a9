/*
 * A Runnable bound to one activity; on each run it gets a step for the current motion direction
 * and renders its offsets with that step.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationWobbleRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationWobbleRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
