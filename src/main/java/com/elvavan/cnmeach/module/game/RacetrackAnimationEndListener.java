/*
 * Animation callback that hides the racetrack activity's flash view when the animation
 * RacetrackShowRunnable attached to it ends.
 */
package com.elvavan.cnmeach.module.game;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

class RacetrackAnimationEndListener extends AnimationAdapter {

    final RacetrackShowRunnable parent;

    RacetrackAnimationEndListener(RacetrackShowRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.goneView(parent.activity.flashView);
    }
}
