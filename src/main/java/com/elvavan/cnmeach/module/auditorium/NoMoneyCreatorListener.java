/*
 * Confirm callback of the option-style dialog. Its activity is typed as BaseActivity, so the
 * wedding hall and the sworn page can both use it. It starts only the wallet.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.Intent;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Recharge on the new-style not-enough-money dialog (wedding hall or sworn page): the wallet opens. */
class NoMoneyCreatorListener implements OptionDialog.DialogCallback {
    final BaseActivity activity;
    final AlertDialogCreator dialog;

    NoMoneyCreatorListener(BaseActivity activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, MyWallet.class);
        // With CLEAR_TOP, a wallet already in the task has the screens above it closed, instead of
        // a second wallet being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
