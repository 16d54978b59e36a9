/*
 * A Runnable that, when run, hands its offsets to renderAnimation together with the step and
 * direction taken from the activity's motionState at that moment.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationFlickerRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationFlickerRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
