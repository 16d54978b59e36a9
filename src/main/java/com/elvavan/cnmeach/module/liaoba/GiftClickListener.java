package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * Gift button: the gift shop opens for the user talked to.
 */
class GiftClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    GiftClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGiftPanel();
    }
}
