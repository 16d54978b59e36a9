/*
 * Closes its dialog and sends the create request. It also holds the static sendCreateRequest that
 * CreateConfirmClickListener shares. The request path validates the flag name, checks that sending
 * is enabled, copies the trimmed name into editReq, disables the button, records the request time,
 * then starts a ProcessTask.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.calnovan.IqRequests;

/**
 * 确认花钱创建公会：关掉对话框后发出创建请求。
 */
class CreateConfirmListener implements View.OnClickListener {
    final OrganizationCreateActivity activity;
    final AlertDialogUtil dialog;

    CreateConfirmListener(OrganizationCreateActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        CreateConfirmListener.sendCreateRequest(activity);
    }

    /**
     * 旗号须是全数字、单个字母或单个汉字。发出创建请求后按钮不可再按，等待计时开始，直到回复或超时。
     */
    static void sendCreateRequest(OrganizationCreateActivity activity) {
        // An invalid flag name shows a toast and stops before any state changes.
        if (!activity.isValidFlagName()) {
            ToastManager.getInstance().showToast(activity.getString(R.string.string_organization_create_error_1));
            return;
        }
        // When sending is disabled this returns silently and leaves the button enabled.
        if (!App.isSendDataEnable()) {
            return;
        }
        activity.editReq.setName(activity.nameEdit.getText().toString().trim());
        activity.createButton.setEnabled(false);
        // requestTime records the moment of sending and is taken just before the request goes out.
        activity.requestTime = System.currentTimeMillis();
        IqRequests.createOrganization(activity.editReq);
        // ProcessTask is an inner class, so it is created through the activity instance.
        activity.processTask = activity.new ProcessTask();
        activity.processTask.execute("");
    }
}
