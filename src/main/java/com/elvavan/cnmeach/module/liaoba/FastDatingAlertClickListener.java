package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * The alert under the title bar was tapped: it goes away.
 */
class FastDatingAlertClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    FastDatingAlertClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissTitleBarNotice();
    }
}
