/*
 * Follows the same flow for an AlertDialogCreator dialog: dismiss it, then open the wallet through
 * the package activity's startMyActivity, with FLAG_ACTIVITY_CLEAR_TOP reusing any wallet already
 * in the task.
 */
package com.elvavan.cnmeach.module.backpack;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * Recharge on the new-style not-enough-gold dialog opens the wallet.
 */
class GoldShortageRechargeListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogCreator dialog;

    GoldShortageRechargeListener(MyPackageActivity activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing the dialog before the intent is built keeps it from showing again when the
        // user comes back.
        dialog.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
