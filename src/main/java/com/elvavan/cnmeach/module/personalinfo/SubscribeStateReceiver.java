/*
 * Changes FriendInfo.user, a static shared with the profile screen, in place, then has the screen
 * rebind its views and show the notice.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The shown user is no longer watched: the button offers subscribing again.
 */
class SubscribeStateReceiver extends BroadcastReceiver {
    final FriendInfo info;

    SubscribeStateReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        info.dismissLoadingProgress();
        String jid = intent.getStringExtra("jid");
        // The progress is already hidden when a broadcast is dropped; one without a jid counts as
        // meant for the shown user.
        if (FriendInfo.user == null || (jid != null && !jid.equals(FriendInfo.user.getJid()))) {
            return;
        }
        FriendInfo.user.setSubscription("none");
        info.bindUserInfo();
        info.showUnsubscribeDialog();
    }
}
