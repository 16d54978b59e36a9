package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import com.elvavan.cnmeach.common.util.ConfirmDialog;

/**
 * The gift failed for want of money: "cancel" closes the dialog.
 */
class GiftErrorNegativeListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final ConfirmDialog dialog;

    GiftErrorNegativeListener(ChatBarActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
