package com.elvavan.cnmeach.module.friendliness;

import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;

/** The propose confirmation was accepted: the propose page opens for the selected user. */
class ConfirmDialogListener implements DialogCallback {
    final SelectProposeObjectActivity activity;

    ConfirmDialogListener(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        activity.gotoProposePage();
    }
}
