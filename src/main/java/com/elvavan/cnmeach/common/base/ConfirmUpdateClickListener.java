/*
 * Handles the update button: it closes the dialog first, then starts the new-version step and asks
 * the server for the update reward, in that order.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

/**
 * Listener for confirming app update.
 */
class ConfirmUpdateClickListener implements View.OnClickListener {

    final UpdateDialogTask dialogTask;
    
    ConfirmUpdateClickListener(UpdateDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }
    
    @Override
    public void onClick(View v) {
        dialogTask.activity.updateDialog.dismiss();
        dialogTask.activity.doNewVersion();
        dialogTask.activity.requestUpdateAppReward();
    }
}
