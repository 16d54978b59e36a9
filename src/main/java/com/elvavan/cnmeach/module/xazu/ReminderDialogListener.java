/*
 * Closes a reminder built with AlertDialogUtil when a view carrying this listener is clicked. Each
 * instance holds the one dialog it dismisses.
 */
package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** A reminder was read: it closes. */
class ReminderDialogListener implements View.OnClickListener {
    final MasterAndApprenticeDetailsActivity activity;
    final AlertDialogUtil dialog;
    final int type;

    ReminderDialogListener(MasterAndApprenticeDetailsActivity activity, AlertDialogUtil dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not checked, so any view given this listener closes the dialog.
        dialog.dismissDialog();
    }
}
