/*
 * Opens the wallet screen through the activity's startMyActivity. FLAG_ACTIVITY_CLEAR_TOP brings a
 * wallet already in the task to the front and closes the activities above it, instead of stacking
 * a second wallet.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;

import com.elvavan.cnmeach.module.wallet.MyWallet;

import android.view.View;

/**
 * The recharge button under the balances opens the wallet.
 */
class RechargeClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    RechargeClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyWallet.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
