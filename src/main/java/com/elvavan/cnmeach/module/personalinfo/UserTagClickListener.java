/*
 * Reads the User from the tapped view's tag and passes its jid and sex to the activity's
 * clickToPlayer; the tag must not be null.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class UserTagClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    UserTagClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = (User) v.getTag();
        activity.clickToPlayer(user.getJid(), user.getSex());
    }
}
