package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "OK" on the subscription-list-is-full notice: closes it and opens the subscription settings, where more places are bought.
 */
class SubscribeFullConfirmListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    SubscribeFullConfirmListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.startMyActivity(new Intent(activity, SettingSubscribeNoticeActivity.class));
    }
}
