/*
 * Deferred task that shows the racetrack flash view and plays a new animation set on it;
 * RacetrackAnimationEndListener hides the view again when the animation ends.
 */
package com.elvavan.cnmeach.module.game;

import android.view.animation.AnimationSet;

class RacetrackShowRunnable implements Runnable {

    final RacetrackActivity activity;

    RacetrackShowRunnable(RacetrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showView(activity.flashView);
        AnimationSet animationSet = activity.createAnimationSet();
        animationSet.setAnimationListener(new RacetrackAnimationEndListener(this));
        activity.playAnimation(activity.flashView, animationSet);
    }

}
