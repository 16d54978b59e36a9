/*
 * Deferred task that plays a freshly built RacetrackActivity animation set on one given image view
 * when run.
 */
package com.elvavan.cnmeach.module.game;

import android.widget.ImageView;

class RacetrackImageRunnable implements java.lang.Runnable {

    final RacetrackActivity activity;
    final ImageView view;
    RacetrackImageRunnable(RacetrackActivity activity, ImageView view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.playAnimation(view, activity.createAnimationSet());
    }

}
