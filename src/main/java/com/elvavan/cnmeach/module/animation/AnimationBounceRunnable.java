/*
 * A Runnable that, when run, asks the activity for a step in the current up or down direction and
 * renders the stored offsets with that step.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationBounceRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationBounceRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
