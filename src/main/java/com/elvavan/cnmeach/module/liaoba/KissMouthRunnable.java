package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** The mouth shows as it starts to move. */
class KissMouthRunnable implements Runnable {
    final SendKissAnimateActivity activity;

    KissMouthRunnable(SendKissAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mouth.setVisibility(View.VISIBLE);
    }
}
