package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Shows kiss 4 (still transparent) just before it fades in. */
class KissFourRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissFourRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.kiss4.setAlpha(0f);
        activity.kiss4.setVisibility(View.VISIBLE);
    }
}
