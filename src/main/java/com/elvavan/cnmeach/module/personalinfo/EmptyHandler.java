/*
 * Handler bound to the activity whose handleMessage ignores every message it receives.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {

    final NewFriendInfo activity;
    EmptyHandler(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
