package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The extra card of the shown user ("user"): it is merged and the full profile shown.
 */
class ExtraInfoReceiver extends BroadcastReceiver {
    final FriendInfo info;

    ExtraInfoReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        info.dismissLoadingProgress();
        User u = (User) intent.getSerializableExtra("user");
        if (u != null && FriendInfo.user != null && FriendInfo.user.getJid().equals(u.getJid())) {
            info.copyUserDetails(u);
            FriendInfo.user.setGotExtendData(true);
        }
        info.showFullProfile();
    }
}
