/*
 * Load-more click handler: if App allows sending data, it shows the progress indicator and asks
 * the activity for more friends; otherwise the click does nothing.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.App;

class MyIntimateFriendsClickListener implements View.OnClickListener {
    final MyIntimateFriendsActivity activity;

    MyIntimateFriendsClickListener(MyIntimateFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (App.isSendDataEnable()) {
            activity.showLoadingProgress();
            activity.loadMoreFriends();
            return;
        }
    }
}
