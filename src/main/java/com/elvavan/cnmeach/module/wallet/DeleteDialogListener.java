/*
 * Does the same as the older dialog's confirm listener, but for an AlertDialogCreator dialog. It
 * closes the dialog, then, only if App.isSendDataEnable() allows, shows progress and broadcasts
 * the delete request.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * Confirm on the new-style delete-all-records dialog asks the server to delete them.
 */
class DeleteDialogListener implements View.OnClickListener {
    private final MyConsumptionRecords activity;
    private final AlertDialogCreator dialog;

    DeleteDialogListener(MyConsumptionRecords activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        if (App.isSendDataEnable()) {
            // Progress starts before the broadcast, and the receiver of the answer dismisses it.
            activity.showLoadingProgress();
            activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_DELETE_MY_CONSUMPTION_RECORDS));
        }
    }
}
