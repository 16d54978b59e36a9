package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Delayed assistant tips (ChatMain.sendDelayedMessage): what 10086 carries the tip code in arg1;
 * when it fires the chat assistant (waiter) is asked for that tip about the current partner.
 */
class ChatMainHandlerCp extends Handler {
    final ChatMain chatMain;

    ChatMainHandlerCp(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10086 && chatMain.user != null && chatMain.user.getJid() != null
                && chatMain.user.getJid().length() > 0) {
            chatMain.sendWaiterMessageWithJid(msg.arg1, chatMain.user.getJid());
        }
    }
}
