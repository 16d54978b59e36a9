package com.elvavan.cnmeach.module.liaoba;

/** Starts the kiss scene once the views are laid out. */
class KissStartRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissStartRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playAnimation();
    }
}
