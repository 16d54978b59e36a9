/*
 * Kept with the profile screen it was made for; a click only dismisses the one dialog passed in,
 * so nothing else on the screen changes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "OK" on the subscribed notice: closes it.
 */
class SubscribeSuccessListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    SubscribeSuccessListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
