package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;
import net.calnovan.NetResult;
import net.dalrira.ChatMessage;

/**
 * A chat bar message could not be sent (805: marked unsent and redrawn) or is to be tried again (806: sent
 * once more). obj is the NetResult whose data is the message.
 */
class UiHandler extends Handler {
    final ChatBarActivity activity;

    UiHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!(msg.obj instanceof NetResult) || !(((NetResult) msg.obj).getData() instanceof ChatMessage)) {
            return;
        }
        ChatMessage message = (ChatMessage) ((NetResult) msg.obj).getData();
        if (msg.what == 805) {
            message.setSendState(1);
            if (activity.msgUtil != null) {
                activity.msgUtil.loadMessages(activity.messageList, -1);
            }
        } else if (msg.what == 806) {
            message.setSendState(0);
            activity.sendChatMessageBroadcast(message);
        }
    }
}
