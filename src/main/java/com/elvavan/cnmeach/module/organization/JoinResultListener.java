/*
 * Dismissing the dialog is the whole action. No request is made and the fragment's state is left
 * as it was.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * “申请已发出”对话框的确定键：关掉对话框。
 */
class JoinResultListener implements View.OnClickListener {
    final OrgNoneFragment fragment;
    final AlertDialogUtil dialog;

    JoinResultListener(OrgNoneFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
