package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

/** A click on the rank list goes to the screen's own click handling. */
class TaoYuanListClickListener implements View.OnClickListener {
    final TaoYuanJieYiListActivity activity;

    TaoYuanListClickListener(TaoYuanJieYiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
