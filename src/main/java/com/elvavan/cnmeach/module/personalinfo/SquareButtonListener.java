package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * The plaza button of a profile: opens the plaza.
 */
class SquareButtonListener implements View.OnClickListener {
    final FriendInfo info;

    SquareButtonListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.gotoPlaza();
    }
}
