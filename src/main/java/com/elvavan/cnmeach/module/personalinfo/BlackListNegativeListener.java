package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * "Add" on the add-to-blacklist confirmation: closes it and sends the request.
 */
class BlackListNegativeListener implements View.OnClickListener {
    final FriendInfo info;

    BlackListNegativeListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.dismissBlackListDialog();
        info.addBlackList();
    }
}
