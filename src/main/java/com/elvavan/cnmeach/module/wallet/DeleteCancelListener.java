/*
 * Closes the delete-all-records dialog on cancel, leaving the records untouched; no request is
 * sent to the server.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the delete-all-records dialog only closes it.
 */
class DeleteCancelListener implements View.OnClickListener {
    private final MyConsumptionRecords activity;
    private final AlertDialogUtil dialog;

    DeleteCancelListener(MyConsumptionRecords activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is the whole effect, since deletion is sent only by the confirm listeners.
        dialog.dismissDialog();

    }
}
