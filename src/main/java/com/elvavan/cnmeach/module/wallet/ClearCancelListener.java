/*
 * Closes the clear-points-history dialog on cancel, leaving the history untouched; no request is
 * sent to the server.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the clear-points-history dialog only closes it.
 */
class ClearCancelListener implements View.OnClickListener {
    private final MyPointsListActivity activity;
    private final AlertDialogUtil dialog;

    ClearCancelListener(MyPointsListActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is the whole effect, since clearing is sent only by the confirm listener.
        dialog.dismissDialog();

    }
}
