package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The shown user was followed or unfollowed elsewhere ("jid", "favorite"): the follow mark follows.
 */
class FavoriteChangeReceiver extends BroadcastReceiver {
    final FriendInfo info;

    FavoriteChangeReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String jid = intent.getStringExtra("jid");
        if (FriendInfo.user == null || jid == null || !jid.equals(FriendInfo.user.getJid())) {
            return;
        }
        boolean favorite = intent.getBooleanExtra("favorite", FriendInfo.user.isFavorite());
        FriendInfo.user.setFavorite(favorite);
        info.update_Collect_UI(favorite);
    }
}
