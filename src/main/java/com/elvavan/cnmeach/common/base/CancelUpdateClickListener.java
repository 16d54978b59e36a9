/*
 * Closes the update dialog stored on the task's activity, without starting the update, so the app
 * stays on its current version.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

/**
 * Listener for canceling app update.
 */
class CancelUpdateClickListener implements View.OnClickListener {

    final UpdateDialogTask dialogTask;
    
    CancelUpdateClickListener(UpdateDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }
    
    @Override
    public void onClick(View v) {
        dialogTask.activity.updateDialog.dismiss();
    }
}
