package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

/** A tap anywhere on the area guide closes it. */
class AreaTeachClickListener implements View.OnClickListener {
    final AreaTeachActivity activity;

    AreaTeachClickListener(AreaTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
