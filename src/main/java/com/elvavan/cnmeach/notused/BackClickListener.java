package com.elvavan.cnmeach.notused;

import android.view.View;

/** The navigation button of ReceiveCustomGiftAcitivty: leaves the screen. */
class BackClickListener implements View.OnClickListener {
    private final ReceiveCustomGiftAcitivty activity;

    BackClickListener(ReceiveCustomGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
