package com.elvavan.cnmeach.notused;

import android.view.View;

/** A tap anywhere on the tip closes it. */
class PlazaTipsClickListener implements View.OnClickListener {
    private final PlazaTipsActivity activity;

    PlazaTipsClickListener(PlazaTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
