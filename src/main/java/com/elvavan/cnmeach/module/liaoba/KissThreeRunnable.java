package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Shows kiss 3 (still transparent) just before it fades in. */
class KissThreeRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissThreeRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.kiss3.setAlpha(0f);
        activity.kiss3.setVisibility(View.VISIBLE);
    }
}
