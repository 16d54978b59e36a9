/*
 * Same action as NotGoldConfirmClickListener, but for an AlertDialogUtil dialog: close it, then
 * open the wallet.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * 金币不够创建公会：确定键关掉对话框并去钱包充值。
 */
class NotGoldConfirmListener implements View.OnClickListener {
    final OrganizationCreateActivity activity;
    final AlertDialogUtil dialog;

    NotGoldConfirmListener(OrganizationCreateActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        // The CLEAR_TOP flag keeps a wallet already in the task from being opened a second time
        // above other screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
