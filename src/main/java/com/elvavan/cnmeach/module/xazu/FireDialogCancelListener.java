/*
 * Cancel button of the leave-or-dismiss confirm dialog. It dismisses the dialog and sends nothing,
 * so requestFireMaster and requestFireApprentice are not called with false.
 */
package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Leaving or dismissing was not confirmed: the dialog closes. */
class FireDialogCancelListener implements View.OnClickListener {
    final MasterAndApprenticeDetailsActivity activity;
    final AlertDialogUtil dialog;

    FireDialogCancelListener(MasterAndApprenticeDetailsActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
