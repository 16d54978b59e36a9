package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

/** A tap on the input field closes the media and emoji panels so the keyboard takes their place. */
class DanmuInputClickListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    DanmuInputClickListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMediaPanel();
        activity.danmuEdit.requestFocus();
    }
}
