/*
 * Opens another NewFriendInfo screen for the User stored in the tapped view's tag. Nothing happens
 * when the tag is null or its jid equals the logged-in user's jid from App.myVcard, so one's own
 * entry does not open.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;

class OpenUserProfileClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    OpenUserProfileClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = (User)v.getTag();
        if (user != null && !App.myVcard.getJid().equals(user.getJid())) {
            Intent intent = new Intent(activity, NewFriendInfo.class);
            intent.putExtra("user", user);
            activity.startMyActivity(intent);
        }
    }
}
