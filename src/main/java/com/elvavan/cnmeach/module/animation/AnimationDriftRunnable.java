/*
 * A Runnable that, on each run, reads whether the motion goes up, gets a matching step from the
 * activity, and renders the kept offsets with it.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationDriftRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationDriftRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
