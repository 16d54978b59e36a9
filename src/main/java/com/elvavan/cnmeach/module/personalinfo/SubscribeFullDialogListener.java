package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * The confirm button of the subscription-list-is-full notice (new dialog style): opens the subscription settings, where more places are bought.
 */
class SubscribeFullDialogListener implements View.OnClickListener {
    final FriendInfo info;
    final AlertDialogCreator creator;
    final AlertDialogUtil dialog;

    SubscribeFullDialogListener(FriendInfo info, AlertDialogCreator creator, AlertDialogUtil dialog) {
        this.info = info;
        this.creator = creator;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        creator.dismissDialog();
        info.startMyActivity(new Intent(info, SettingSubscribeNoticeActivity.class));
    }
}
