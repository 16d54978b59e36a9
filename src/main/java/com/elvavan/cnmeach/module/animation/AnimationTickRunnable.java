/*
 * A Runnable that renders the activity's animation from its offsets each time it runs, with the
 * step computed from whether the motion state goes up.
 */
package com.elvavan.cnmeach.module.animation;

class AnimationTickRunnable implements Runnable {
    final com.elvavan.cnmeach.module.animation.NewAnimationActivity activity;
    final int[] offsets;

    AnimationTickRunnable(NewAnimationActivity activity, int[] offsets) {
        this.activity = activity;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        activity.renderAnimation(offsets, activity.computeStep(activity.motionState.isGoingUp()), activity.motionState.isGoingUp());
    }
}
