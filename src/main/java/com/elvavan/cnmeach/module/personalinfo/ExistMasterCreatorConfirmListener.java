package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * "Of course" on the you-already-have-a-master notice (new dialog style): goes on to ask this user to be the master.
 */
class ExistMasterCreatorConfirmListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    ExistMasterCreatorConfirmListener(NewFriendInfo activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra("editType", InputActivity.EDIT_TO_BE_APPRENTICE);
        intent.putExtra("jid", activity.mUser.getJid());
        intent.putExtra("userNick", activity.mUser.getNick());
        intent.putExtra("userHead", activity.mUser.getImageFileId());
        activity.startMyActivity(intent);
    }
}
