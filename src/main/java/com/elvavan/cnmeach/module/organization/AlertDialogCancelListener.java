/*
 * Holds the one dialog it closes. The click only dismisses that dialog and touches no other state
 * or request.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 创建公会失败提示框（旧样式，不可取消）的确定键：关掉它。
 */
class AlertDialogCancelListener implements View.OnClickListener {
    final AlertDialogUtil dialog;

    AlertDialogCancelListener(AlertDialogUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
