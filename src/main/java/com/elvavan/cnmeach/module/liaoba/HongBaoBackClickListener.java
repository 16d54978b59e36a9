/*
 * Back button of the red packet send screen: it closes the screen, and nothing entered there is
 * sent.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Leaves the send screen without sending. */
class HongBaoBackClickListener implements View.OnClickListener {
    final SendHongBaoActivity activity;

    HongBaoBackClickListener(SendHongBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
