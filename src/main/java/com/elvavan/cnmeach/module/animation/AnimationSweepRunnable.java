/*
 * A Runnable that, when run, renders the held offsets on the activity with a step chosen by
 * computeStep for the current up or down motion.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationSweepRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationSweepRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
