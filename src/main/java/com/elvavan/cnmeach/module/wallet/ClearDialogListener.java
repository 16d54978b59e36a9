package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * Confirm on the new-style clear-points-history dialog asks the server to clear it.
 */
class ClearDialogListener implements View.OnClickListener {
    private final MyPointsListActivity activity;
    private final AlertDialogCreator dialog;

    ClearDialogListener(MyPointsListActivity activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.sendClearRequest();
    }
}
