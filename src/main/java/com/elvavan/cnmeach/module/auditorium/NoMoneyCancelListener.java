/*
 * Recharge on the sworn details page: the not-enough-silver dialog closes, then the wallet is
 * started through the activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Recharge (the left button) on the not-enough-silver dialog: it closes and the wallet opens. */
class NoMoneyCancelListener implements View.OnClickListener {
    final SwornDetailsActivity activity;
    final AlertDialogUtil dialog;

    NoMoneyCancelListener(SwornDetailsActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        // With CLEAR_TOP, if a wallet is already in the task, everything above it closes instead
        // of a second wallet being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
