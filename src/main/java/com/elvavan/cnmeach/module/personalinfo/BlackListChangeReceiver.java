/*
 * Broadcast receiver that keeps the static FriendInfo.user in step with blacklist changes made on
 * other screens, matched by jid.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The shown user was put on or taken off the blacklist elsewhere ("jid", "inblacklist").
 */
class BlackListChangeReceiver extends BroadcastReceiver {
    final FriendInfo info;

    BlackListChangeReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String jid = intent.getStringExtra("jid");
        // The broadcast is ignored when no user is shown, the jid is missing, or it names another
        // user.
        if (FriendInfo.user == null || jid == null || !jid.equals(FriendInfo.user.getJid())) {
            return;
        }
        // A missing "inblacklist" extra keeps the current value rather than resetting it.
        FriendInfo.user.setInblacklist(intent.getBooleanExtra("inblacklist", FriendInfo.user.isInblacklist()));
    }
}
