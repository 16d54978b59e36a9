/*
 * Click handler on the picker that opens MyWallet through the activity's startMyActivity; no
 * dialog is involved.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;

import com.elvavan.cnmeach.module.wallet.MyWallet;

import android.view.View;

/**
 * The recharge button under the balances opens the wallet.
 */
class RechargeClickListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;

    RechargeClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyWallet.class);
        // CLEAR_TOP reuses a wallet already in the task rather than stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startMyActivity(intent);
    }
}
