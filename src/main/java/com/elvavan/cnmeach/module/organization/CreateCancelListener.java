/*
 * Click handler that only dismisses its dialog. No create request is sent, and the page's fields
 * stay as they were.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 对话框的取消键：只关掉对话框，不创建。
 */
class CreateCancelListener implements View.OnClickListener {
    final OrganizationCreateActivity activity;
    final AlertDialogUtil dialog;

    CreateCancelListener(OrganizationCreateActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
