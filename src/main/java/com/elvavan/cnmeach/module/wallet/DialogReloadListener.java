/*
 * Handles a button on a points list dialog. It first dismisses the AlertDialogUtil dialog it was
 * built with, then asks MyPointsListActivity to send its clear request.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogReloadListener implements DialogInterface.OnClickListener {
    final MyPointsListActivity pointsListActivity;
    final AlertDialogUtil dialogUtil;

    DialogReloadListener(MyPointsListActivity pointsListActivity, AlertDialogUtil dialogUtil) {
        this.pointsListActivity = pointsListActivity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogUtil.dismissDialog();
        pointsListActivity.sendClearRequest();
    }
}
