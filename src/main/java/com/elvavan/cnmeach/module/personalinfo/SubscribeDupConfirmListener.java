package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "OK" on the subscription notice for a user already watched: opens the subscription settings.
 */
class SubscribeDupConfirmListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    SubscribeDupConfirmListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.startMyActivity(new Intent(activity, SettingSubscribeNoticeActivity.class));
    }
}
