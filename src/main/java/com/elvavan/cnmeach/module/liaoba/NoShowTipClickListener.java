package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * The harass tip's "don't show" was tapped: the tip closes.
 */
class NoShowTipClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    NoShowTipClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.servicesLayout.setVisibility(View.GONE);
        activity.setServiceVisible(false);
    }
}
