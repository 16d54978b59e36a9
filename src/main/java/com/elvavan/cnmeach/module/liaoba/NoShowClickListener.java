package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * A stranger tip's "don't show" was tapped: the tip closes.
 */
class NoShowClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    NoShowClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.servicesLayout.setVisibility(View.GONE);
        activity.setServiceVisible(false);
    }
}
