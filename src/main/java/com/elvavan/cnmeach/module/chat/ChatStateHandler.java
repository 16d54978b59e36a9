package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

/** The partner's online state (what: 0 offline, 1 online, 2 busy, 3 do not disturb). */
class ChatStateHandler extends Handler {
    final ChatMain chatMain;

    ChatStateHandler(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        chatMain.setStatusIcon(msg.what);
    }
}
