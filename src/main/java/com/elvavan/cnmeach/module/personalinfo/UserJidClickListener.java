/*
 * Copies the jid of the User stored in the tapped view's tag through the activity's copyJid; the
 * tag must be a non-null User.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class UserJidClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    UserJidClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = (User) v.getTag();
        activity.copyJid(user.getJid());
    }
}
