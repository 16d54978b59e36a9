/*
 * Click listener that dismisses the purchase confirmation dialog it holds. Nothing is bought, and
 * subscribedName and the loading state are left as they were.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Cancel" on the purchase confirmation: only closes it.
 */
class BuyCancelListener implements View.OnClickListener {
    final SettingSubscribeNoticeActivity activity;
    final AlertDialogUtil dialog;

    BuyCancelListener(SettingSubscribeNoticeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
