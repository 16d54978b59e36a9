/*
 * Click handler for a profile's live-room bar: it copies the shown user's jid, nick, small avatar
 * and room into a UserProfile and hands it to the shared ShowManager to enter that room.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.module.show.ShowManager;

/**
 * The live-room bar of a profile: enters the shown user's room.
 */
class RoomClickListener implements View.OnClickListener {
    final NewFriendInfo activity;

    RoomClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = activity.mUser;
        // A user with a null or empty roomId has no room, so the tap is ignored.
        if (user == null || user.roomId == null || user.roomId.length() == 0) {
            return;
        }
        UserProfile host = new UserProfile(user.getJid(), user.getNick());
        host.setAvatar(user.getSmall_avatar());
        host.roomId = user.roomId;
        host.roomName = user.roomName;
        ShowManager.getInstance().enterRoom(host);
    }
}
