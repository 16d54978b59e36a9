package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * An entry of the more-operations list (new dialog style): closes it and carries the entry out.
 */
class MoreOperationCreatorListener implements OptionDialog.DialogItemListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    MoreOperationCreatorListener(NewFriendInfo activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onChoice(int choice) {
        dialog.dismissDialog();
        activity.handleMoreOperation(choice);
    }
}
