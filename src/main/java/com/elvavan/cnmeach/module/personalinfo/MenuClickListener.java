package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * The marriage badge and the married bar of a profile: carry on with the marriage according to
 * the shown user's state.
 */
class MenuClickListener implements View.OnClickListener {
    final NewFriendInfo activity;

    MenuClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateMarriageState(activity.mUser);
    }
}
