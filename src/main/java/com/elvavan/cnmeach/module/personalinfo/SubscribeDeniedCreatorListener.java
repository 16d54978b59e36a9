package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * The confirm button of the subscription-not-open notice (new dialog style): opens the subscription settings.
 */
class SubscribeDeniedCreatorListener implements View.OnClickListener {
    final FriendInfo info;
    final AlertDialogCreator dialog;

    SubscribeDeniedCreatorListener(FriendInfo info, AlertDialogCreator dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        info.startMyActivity(new Intent(info, SettingSubscribeNoticeActivity.class));
    }
}
