package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * The text of a service tip was tapped: the tip closes.
 */
class ServiceTextClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    ServiceTextClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.servicesLayout.setVisibility(View.GONE);
        activity.setServiceVisible(false);
    }
}
