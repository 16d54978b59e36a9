/*
 * Confirm button of the AlertDialogUtil leave-or-dismiss dialog. The dialog closes first, then
 * type decides which request is sent with false, the second call that follows the check answer.
 */
package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Leaving the master or dismissing the apprentice was confirmed: it is sent for real. */
class FireDialogLeftListener implements View.OnClickListener {
    final MasterAndApprenticeDetailsActivity activity;
    final int type;
    final AlertDialogUtil dialog;

    FireDialogLeftListener(MasterAndApprenticeDetailsActivity activity, int type, AlertDialogUtil dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // A type matching neither DIALOG_QUERY constant only closes the dialog.
        if (type == MasterAndApprenticeDetailsActivity.DIALOG_QUERY_FIRE_MASTER) {
            activity.requestFireMaster(false);
        } else if (type == MasterAndApprenticeDetailsActivity.DIALOG_QUERY_FIRE_APPRENTICE) {
            activity.requestFireApprentice(false);
        }
    }
}
