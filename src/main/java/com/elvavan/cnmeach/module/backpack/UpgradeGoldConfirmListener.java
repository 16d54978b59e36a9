package com.elvavan.cnmeach.module.backpack;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Confirm on the upgrade-for-gold dialog asks the server to upgrade the selected item.
 */
class UpgradeGoldConfirmListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    UpgradeGoldConfirmListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.sendEffectiveRequest(activity.selectedGoods, "upgrade");
    }
}
