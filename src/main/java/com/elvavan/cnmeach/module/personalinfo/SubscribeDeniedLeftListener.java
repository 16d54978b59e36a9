package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "OK" on the subscription-not-open notice: opens the subscription settings, where it is opened.
 */
class SubscribeDeniedLeftListener implements View.OnClickListener {
    final FriendInfo info;
    final AlertDialogUtil dialog;

    SubscribeDeniedLeftListener(FriendInfo info, AlertDialogUtil dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        info.startMyActivity(new Intent(info, SettingSubscribeNoticeActivity.class));
    }
}
