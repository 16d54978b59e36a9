/*
 * A Runnable that, when run, reads the activity's motion direction, computes a matching step, and
 * renders the stored offsets with that step and direction.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationZoomRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationZoomRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
