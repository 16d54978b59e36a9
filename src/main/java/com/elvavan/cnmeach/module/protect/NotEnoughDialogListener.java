/*
 * Click listener that only dismisses the AlertDialogUtil dialog passed to its constructor.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The not-enough-intimacy notice was read: it closes. */
class NotEnoughDialogListener implements View.OnClickListener {
    final MadeSincerityStoneActivity activity;
    final AlertDialogUtil dialog;

    NotEnoughDialogListener(MadeSincerityStoneActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses that same dialog object, so it must be the dialog this button sits
        // in.
        dialog.dismissDialog();
    }
}
