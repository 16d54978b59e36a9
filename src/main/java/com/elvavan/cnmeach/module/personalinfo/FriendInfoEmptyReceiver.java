/*
 * Holds a FriendInfo reference but does nothing with any broadcast, since onReceive has an empty
 * body.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FriendInfoEmptyReceiver extends BroadcastReceiver {
    final FriendInfo info;

    FriendInfoEmptyReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
