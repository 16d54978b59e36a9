/*
 * Broadcast receiver that applies a fresh user card to the friend profile screen: it copies the
 * card's details into the screen, then redraws the full profile.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A fresh card of the shown user ("user"): the screen shows it.
 */
class ProfileUpdateReceiver extends BroadcastReceiver {
    final FriendInfo info;

    ProfileUpdateReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        User u = (User) intent.getSerializableExtra("user");
        // Cards for any other jid are ignored, and so are cards that arrive before FriendInfo.user
        // is set.
        if (u == null || FriendInfo.user == null || !FriendInfo.user.getJid().equals(u.getJid())) {
            return;
        }
        info.copyUserDetails(u);
        info.showFullProfile();
    }
}
