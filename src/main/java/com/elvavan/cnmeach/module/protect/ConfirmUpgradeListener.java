package com.elvavan.cnmeach.module.protect;

import android.view.View;

import net.dalrira.ProtectInfo;

/** The upgrade was confirmed: the dialog closes and the chosen upgrade is bought for jid. */
class ConfirmUpgradeListener implements View.OnClickListener {
    final UpGreadeProtectActivity activity;
    final ProtectInfo protectInfo;

    ConfirmUpgradeListener(UpGreadeProtectActivity activity, ProtectInfo protectInfo) {
        this.activity = activity;
        this.protectInfo = protectInfo;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismissDialog();
            activity.dialog = null;
        }
        activity.requestUpgrade(activity.jid, protectInfo.getId());
    }
}
