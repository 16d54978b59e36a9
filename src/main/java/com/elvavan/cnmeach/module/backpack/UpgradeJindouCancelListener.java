/*
 * Closes only the dialog it was built with and sends no request, so the package list and the
 * selected goods stay as they were.
 */
package com.elvavan.cnmeach.module.backpack;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the upgrade-for-yuanbao dialog only closes it.
 */
class UpgradeJindouCancelListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    UpgradeJindouCancelListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
