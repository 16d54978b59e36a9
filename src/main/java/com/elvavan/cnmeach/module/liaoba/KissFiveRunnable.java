package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Shows kiss 5 (still transparent) just before it fades in. */
class KissFiveRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissFiveRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.kiss5.setAlpha(0f);
        activity.kiss5.setVisibility(View.VISIBLE);
    }
}
