package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * The confirm button of the add-to-blacklist dialog (new dialog style): sends the request.
 */
class BlackListMasterListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    BlackListMasterListener(NewFriendInfo activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.sendAddBlackList();
    }
}
