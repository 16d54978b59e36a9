package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * The confirm button of the already-watched notice (new dialog style): opens the subscription settings.
 */
class SubscribeDupCreatorListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    SubscribeDupCreatorListener(NewFriendInfo activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.startMyActivity(new Intent(activity, SettingSubscribeNoticeActivity.class));
    }
}
