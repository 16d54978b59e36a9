/*
 * Paired with a FriendInfo screen and one AlertDialogUtil; a click only dismisses that dialog,
 * leaving the screen where it was and sending no request.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Cancel" on the subscription-list-is-full notice: closes it.
 */
class SubscribeFullRightListener implements View.OnClickListener {
    final FriendInfo info;
    final AlertDialogUtil dialog;

    SubscribeFullRightListener(FriendInfo info, AlertDialogUtil dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
