/*
 * A Runnable that, on each run, renders the held offsets with a step that the activity computes
 * from whether its motion state is going up.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationPanRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationPanRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
