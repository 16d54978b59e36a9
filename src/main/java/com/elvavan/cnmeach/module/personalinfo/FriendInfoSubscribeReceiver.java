/*
 * Reacts to subscribe-result broadcasts for the FriendInfo screen. For any non-null intent it
 * first hides the loading progress. On success it marks the shown user as subscribed, rebinds the
 * profile and opens a success dialog. On failure it opens an error dialog with the reported code.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

class FriendInfoSubscribeReceiver extends BroadcastReceiver {
    final FriendInfo info;

    FriendInfoSubscribeReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        info.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS)) {
            String jid = intent.getStringExtra("jid");
            String people = intent.getStringExtra("people");
            // A result with a missing jid, or one for another user, is dropped, so it can't change
            // this screen's subscription state.
            if (StringUtil.isEmpty(jid) || !FriendInfo.user.getJid().equals(jid)) {
                return;
            }
            // The subscription is set before bindUserInfo so the rebind shows the new state.
            FriendInfo.user.setSubscription("to");
            info.bindUserInfo();
            info.showSubscribeSuccessDialog(people);
        } else if (action.equals(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL)) {
            // A missing code extra falls back to 409.
            int code = intent.getIntExtra("code", 409);
            info.showSubscribeErrorDialog(code);
        }

    }

}
