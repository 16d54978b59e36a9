/*
 * Click listener that only calls dismissBlackListDialog on the FriendInfo screen; no blacklist
 * request is sent.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * "Cancel" on the add-to-blacklist confirmation: closes it.
 */
class BlackListPositiveListener implements View.OnClickListener {
    final FriendInfo info;

    BlackListPositiveListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.dismissBlackListDialog();
    }
}
