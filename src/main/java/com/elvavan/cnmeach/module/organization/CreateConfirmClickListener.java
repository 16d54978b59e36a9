/*
 * Same confirm action as CreateConfirmListener, but for an AlertDialogCreator dialog. Both hand
 * off to the static CreateConfirmListener.sendCreateRequest.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * 确认花钱创建公会：关掉对话框后发出创建请求。
 */
class CreateConfirmClickListener implements View.OnClickListener {
    final OrganizationCreateActivity activity;
    final AlertDialogCreator dialog;

    CreateConfirmClickListener(OrganizationCreateActivity activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even if validation then stops the request.
        dialog.dismissDialog();
        CreateConfirmListener.sendCreateRequest(activity);
    }
}
