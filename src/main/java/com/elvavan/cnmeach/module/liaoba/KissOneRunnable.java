package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Shows kiss 1 (still transparent) just before it fades in. */
class KissOneRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissOneRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.kiss1.setAlpha(0f);
        activity.kiss1.setVisibility(View.VISIBLE);
    }
}
