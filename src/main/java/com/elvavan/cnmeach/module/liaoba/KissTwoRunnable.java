package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Shows kiss 2 (still transparent) just before it fades in. */
class KissTwoRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissTwoRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.kiss2.setAlpha(0f);
        activity.kiss2.setVisibility(View.VISIBLE);
    }
}
