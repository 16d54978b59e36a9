/*
 * Handles a dialog button press by first dismissing the given AlertDialogUtil and then calling the
 * mall activity's onDialogConfirm, the same action MallRetryCallback runs.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class MallDialogOkListener implements DialogInterface.OnClickListener {
    private final AlertDialogUtil alertDialog;
    private final PropsMallMainActivity activity;

    MallDialogOkListener(PropsMallMainActivity activity, AlertDialogUtil mAlertDialog) {
        this.activity = activity;
        this.alertDialog = mAlertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertDialog.dismissDialog();
        activity.onDialogConfirm();
    }
}
