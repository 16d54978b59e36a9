/*
 * Closes the dialog it was built with when its button is clicked; it keeps a reference to that
 * dialog so the click handler can dismiss it.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 等级不足无法创建公会的提示框：确定键关掉它。
 */
class ReminderListener implements View.OnClickListener {
    final AlertDialogUtil dialog;

    ReminderListener(AlertDialogUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
