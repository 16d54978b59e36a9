/*
 * Confirm callback whose only action is to send the activity to its propose page.
 */
package com.elvavan.cnmeach.module.friendliness;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class SelectProposeObjectDialogListener implements OptionDialog.DialogCallback {

    final SelectProposeObjectActivity activity;

    SelectProposeObjectDialogListener(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.gotoProposePage();
    }
}
