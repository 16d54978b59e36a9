package com.elvavan.cnmeach.module.xazu;

import android.view.View;

/** My title ("studying with ...") was tapped: my master's details open. */
class TitleClickListener implements View.OnClickListener {
    final MasterAndApprenticeActivity activity;

    TitleClickListener(MasterAndApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMasterDetails();
    }
}
