package com.elvavan.cnmeach.module.mall;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * The send-failed (844, VIP only) dialog's "start now" button opens the VIP center.
 */
class SendFailRetryListener implements OptionDialog.DialogCallback {
    private final AllMallMainActivity activity;

    SendFailRetryListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startMyActivity(new Intent(activity, VipCenterActivity.class));
    }
}
