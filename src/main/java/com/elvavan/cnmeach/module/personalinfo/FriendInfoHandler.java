/*
 * Handler bound to a FriendInfo screen; its handleMessage does nothing with any message.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

class FriendInfoHandler extends Handler {
    final FriendInfo info;

    FriendInfoHandler(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
