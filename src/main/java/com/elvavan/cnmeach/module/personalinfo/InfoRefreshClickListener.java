/*
 * Click handler whose only action is calling the activity's openCarPage; the clicked view is
 * ignored.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class InfoRefreshClickListener implements View.OnClickListener {
    final NewFriendInfo activity;

    InfoRefreshClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCarPage();
    }
}
