/*
 * Dismissing the dialog is the whole action. No page field is changed and no request is sent, so
 * the user stays on the create page.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 等级不够创建公会的提示框（不可取消）：确定键关掉它。
 */
class ErrorDialogConfirmListener implements View.OnClickListener {
    final OrganizationCreateActivity activity;
    final AlertDialogUtil dialog;

    ErrorDialogConfirmListener(OrganizationCreateActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
