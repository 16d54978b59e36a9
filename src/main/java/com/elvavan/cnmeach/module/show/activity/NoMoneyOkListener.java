package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.common.dialog.DialogBuilder;

/** OK of the new-style "not enough money" dialog: closes it and offers the recharge. */
class NoMoneyOkListener implements DialogBuilder.Listener {
    final TalreraShowTimeActivity activity;
    final DialogBuilder builder;

    NoMoneyOkListener(TalreraShowTimeActivity activity, DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        builder.dismiss();
        activity.showRechargeDialog(null, null);
    }
}
