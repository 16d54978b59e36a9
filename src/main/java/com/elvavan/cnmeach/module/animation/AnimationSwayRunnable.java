/*
 * A Runnable whose run passes its offsets, a step from computeStep and the current going-up flag
 * to the activity's renderAnimation, in that order.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationSwayRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationSwayRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
