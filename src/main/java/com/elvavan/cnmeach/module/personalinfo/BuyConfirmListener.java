/*
 * Click listener for the purchase confirmation. After closing the dialog, it starts buying the
 * held ConsumePackage through the activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import net.dalrira.ConsumePackage;

/**
 * "OK" on the purchase confirmation: closes it and buys the package.
 */
class BuyConfirmListener implements View.OnClickListener {
    final SettingSubscribeNoticeActivity activity;
    final AlertDialogUtil dialog;
    final ConsumePackage pkg;

    BuyConfirmListener(SettingSubscribeNoticeActivity activity, AlertDialogUtil dialog, ConsumePackage pkg) {
        this.activity = activity;
        this.dialog = dialog;
        this.pkg = pkg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // When App.isSendDataEnable() is false, the dialog still closes but no purchase starts and
        // no loading dialog appears.
        if (!App.isSendDataEnable()) {
            return;
        }
        // A null nick keeps the subscribedName the activity already had.
        if (pkg.getNick() != null) {
            activity.subscribedName = pkg.getNick();
        }
        activity.showLoadingProgress();
        activity.buySubscription(pkg.getId());
    }
}
