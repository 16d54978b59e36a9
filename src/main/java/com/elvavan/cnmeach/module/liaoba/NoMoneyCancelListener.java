/*
 * Cancel button of the chat bar's not-enough-money dialog: it only dismisses the dialog it was
 * given and opens nothing else.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import com.elvavan.cnmeach.common.util.ConfirmDialog;

/**
 * Not enough money: "cancel" closes the dialog.
 */
class NoMoneyCancelListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final ConfirmDialog dialog;

    NoMoneyCancelListener(ChatBarActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
