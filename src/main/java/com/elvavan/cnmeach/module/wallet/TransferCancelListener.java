/*
 * Leaves the waiting state of a transfer that was not confirmed: the dialog closes,
 * setInputsEnabled(true) is called and the progress bar is set to GONE.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the transfer dialog sends nothing and unlocks the inputs.
 */
class TransferCancelListener implements View.OnClickListener {
    private final PointsTransferActivity activity;
    private final int which;
    private final AlertDialogUtil dialog;

    TransferCancelListener(PointsTransferActivity activity, int which, AlertDialogUtil dialog) {
        this.activity = activity;
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // The inputs are re-enabled here because nothing was sent, so no transfer answer will come
        // to unlock them.
        activity.setInputsEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
    }
}
