/*
 * Listens for a broadcast on the invite-user screen. Any non-null intent dismisses the loading
 * dialog, and the activity data is requested only when the activity has no invite code yet.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InviteUserReceiver extends BroadcastReceiver {
    final InviteUserActivity activity;

    InviteUserReceiver(InviteUserActivity inviteUserActivity) {
        this.activity = inviteUserActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent == null){
            return;
        }

        activity.dismissLoadingProgress();

        // Once an invite code exists, the activity data is not requested again.
        if(activity.hasInviteCode()){
            return;
        }

        activity.requestActivityData();

    }
}
