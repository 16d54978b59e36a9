package com.elvavan.cnmeach.module.liaoba;

import android.widget.ImageView;

/** Puts a heart that was made off screen into the scene, where it floats. */
class HeartViewRunnable implements Runnable {
    final SendKissAnimateActivity activity;
    final ImageView view;

    HeartViewRunnable(SendKissAnimateActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() == null) {
            activity.root.addView(view);
        }
    }
}
