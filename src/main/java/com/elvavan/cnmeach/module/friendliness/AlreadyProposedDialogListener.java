/*
 * Closes the notice dialog it was built with when its button is clicked. The activity is stored
 * beside the dialog, but the click touches only the dialog.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The "already proposed to someone else" notice was read: it closes. */
class AlreadyProposedDialogListener implements View.OnClickListener {
    final SelectProposeObjectActivity activity;
    final AlertDialogUtil dialog;

    AlreadyProposedDialogListener(SelectProposeObjectActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
