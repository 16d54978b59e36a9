package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.duimianjiaoyou.R;

/** Red packet popup: picks the silver red packet and clears the gold one. */
class SilverHongbaoClickListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    SilverHongbaoClickListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hongbaoView.findViewById(R.id.silver).setSelected(true);
        activity.hongbaoView.findViewById(R.id.gold).setSelected(false);
    }
}
