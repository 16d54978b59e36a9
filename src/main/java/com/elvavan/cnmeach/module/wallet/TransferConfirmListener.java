package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Confirm on the transfer dialog sends the transfer; the inputs stay locked until its answer.
 */
class TransferConfirmListener implements View.OnClickListener {
    private final PointsTransferActivity activity;
    private final int which;
    private final AlertDialogUtil dialog;

    TransferConfirmListener(PointsTransferActivity activity, int which, AlertDialogUtil dialog) {
        this.activity = activity;
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.sendTransferRequest();
    }
}
