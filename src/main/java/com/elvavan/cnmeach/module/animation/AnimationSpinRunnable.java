/*
 * A Runnable that, each time it runs, asks the activity for a step in the current up or down
 * direction and redraws the offsets with it.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationSpinRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationSpinRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
