package com.elvavan.cnmeach.module.backpack;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Confirm on the upgrade-for-yuanbao dialog asks the server to upgrade the selected item.
 */
class UpgradeJindouConfirmListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    UpgradeJindouConfirmListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.sendEffectiveRequest(activity.selectedGoods, "upgrade");
    }
}
