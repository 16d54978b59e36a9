/*
 * Leads from the not-enough-money dialog of the red packet screen to recharging.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.wallet.NewRechageActivity;

/** Not enough money for the packet: confirming opens the recharge screen. */
class HongBaoNotEnoughMoneyListener implements DialogBuilder.Listener {
    final SendHongBaoActivity activity;

    HongBaoNotEnoughMoneyListener(SendHongBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        // Which button was pressed is not checked: any call opens the recharge screen, and the
        // send screen stays open underneath.
        activity.startActivity(new Intent(activity, NewRechageActivity.class));
    }
}
