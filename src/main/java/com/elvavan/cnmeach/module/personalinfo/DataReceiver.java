/*
 * Handles subscription broadcasts for the profile screen and updates the shown user's subscription
 * field before opening the matching dialog. A success needs the exact jid, while an unsubscription
 * also accepts an empty one.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * Subscription answers for the shown user: a success ("jid", "people") marks the user as
 * watched ("to"), a failure shows the reason by its "code", an unsubscription marks it "none".
 */
class DataReceiver extends BroadcastReceiver {
    final NewFriendInfo activity;

    DataReceiver(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The dialog closes before the null checks, so it goes away even when the answer is
        // ignored.
        activity.dismissLoadingProgress();
        if (activity.mUser == null || action == null) {
            return;
        }
        String jid = intent.getStringExtra("jid");
        if (Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS.equals(action)) {
            if (StringUtil.isEmpty(jid) || !jid.equals(activity.mUser.getJid())) {
                return;
            }
            activity.mUser.setSubscription("to");
            String people = intent.getStringExtra("people");
            activity.showSubscribeSuccessDialog(people == null ? "" : people);
        } else if (Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL.equals(action)) {
            // A failure is not checked against the jid, and a missing code is treated as 409.
            activity.showSubscribeDialog(intent.getIntExtra("code", 409));
        } else if (Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS.equals(action)) {
            // Unlike the success branch, an empty or missing jid is accepted here; only a
            // different non-empty jid is ignored.
            if (!StringUtil.isEmpty(jid) && !jid.equals(activity.mUser.getJid())) {
                return;
            }
            activity.mUser.setSubscription("none");
            activity.showUnsubscribeDialog();
        }
    }
}
