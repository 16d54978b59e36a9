package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.cnmeach.common.util.TwoButtonDialog;

/** Confirm of the two-button "not enough money" dialog: closes it and offers the recharge. */
class SendGiftFailConfirmListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;
    final TwoButtonDialog dialog;

    SendGiftFailConfirmListener(TalreraShowTimeActivity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showRechargeDialog(null, null);
    }
}
