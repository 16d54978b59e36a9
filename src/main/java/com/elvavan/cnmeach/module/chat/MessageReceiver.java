/*
 * Adds a received leave message to the praise list only when the action is
 * NOTIFY_UI_RECEIVE_LEAVE_MESSAGE and the stored type for its id is "praise".
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

class MessageReceiver extends BroadcastReceiver {
    final EvaluateActivity activity;

    MessageReceiver(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Message mMsg = (Message) intent.getSerializableExtra("msg");
        // The null check on the message runs before getMsgId, so a broadcast without the "msg"
        // extra is dropped.
        if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE) && mMsg != null && "praise".equals(App.dbUtil.getLeaveMessageTypeById(mMsg.getMsgId()))) {
            this.activity.addMessage(mMsg);
            App.setDatingTaskUnreadMsg("praise", true);
        }
    }
}
