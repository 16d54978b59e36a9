/*
 * A Runnable that keeps an activity and an offsets array and, when run, renders those offsets with
 * a step for the activity's current motion direction.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationShakeRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationShakeRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
