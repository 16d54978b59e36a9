package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;

/** Sending packets needs a higher VIP level: confirming opens the VIP centre. */
class HongBaoBecomeVipListener implements DialogBuilder.Listener {
    final SendHongBaoActivity activity;

    HongBaoBecomeVipListener(SendHongBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        activity.startActivity(new Intent(activity, VipCenterActivity.class));
    }
}
