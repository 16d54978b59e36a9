/*
 * Holds the one dialog it closes, so each instance belongs to a single dialog. A click dismisses
 * it and starts nothing else.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "没装微信"对话框的"不装": 关掉对话框.
 */
class InstallDialogCancelListener implements AlertDialogUtil.OnClickListener {
    final AlertDialogUtil dialog;

    InstallDialogCancelListener(AlertDialogUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
