/*
 * Cancel button of the not-enough-money dialog for gifts: it only closes the dialog passed to the
 * constructor, and no other screen opens.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import com.elvavan.cnmeach.common.util.ConfirmDialog;

/**
 * Not enough money for the gift: "cancel" closes the dialog.
 */
class GiftFailNegativeListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final ConfirmDialog dialog;

    GiftFailNegativeListener(ChatBarActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
