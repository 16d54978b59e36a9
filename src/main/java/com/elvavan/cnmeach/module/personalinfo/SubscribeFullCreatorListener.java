package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * The confirm button of the subscription-list-is-full notice (new dialog style): opens the subscription settings.
 */
class SubscribeFullCreatorListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    SubscribeFullCreatorListener(NewFriendInfo activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.startMyActivity(new Intent(activity, SettingSubscribeNoticeActivity.class));
    }
}
