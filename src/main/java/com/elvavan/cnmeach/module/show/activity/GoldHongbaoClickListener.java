package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.duimianjiaoyou.R;

/** Red packet popup: picks the gold red packet and clears the silver one. */
class GoldHongbaoClickListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    GoldHongbaoClickListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hongbaoView.findViewById(R.id.gold).setSelected(true);
        activity.hongbaoView.findViewById(R.id.silver).setSelected(false);
    }
}
