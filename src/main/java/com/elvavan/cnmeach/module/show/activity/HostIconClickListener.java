package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

/** The small host icon on the hidden title brings the title and bottom bars back, and back again. */
class HostIconClickListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    HostIconClickListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleTitleBar();
    }
}
