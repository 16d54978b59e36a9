/*
 * Cancel button of the wedding hall's not-enough-silver dialog; each instance is bound to the one
 * dialog it closes.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Cancel on the not-enough-silver dialog: it only closes. */
class NoMoneyDialogRightListener implements View.OnClickListener {
    final LiTangActivity activity;
    final AlertDialogUtil dialog;

    NoMoneyDialogRightListener(LiTangActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes: no wallet opens, and the hall's list stays as it is.
        dialog.dismissDialog();
    }
}
