/*
 * Closes a message dialog on the points transfer screen when its acknowledge button is tapped; the
 * screen stays open and nothing is sent.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "I see" on a transfer message only closes it.
 */
class DialogKnowListener implements View.OnClickListener {
    private final PointsTransferActivity activity;
    private final AlertDialogUtil dialog;

    DialogKnowListener(PointsTransferActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
