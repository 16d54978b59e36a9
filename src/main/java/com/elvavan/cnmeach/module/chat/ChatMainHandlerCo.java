package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * ChatDialogDismissThread's timer ran out (what = its seconds, obj = the layout it watched): the
 * services notice is faded out.
 */
class ChatMainHandlerCo extends Handler {
    final ChatMain chatMain;

    ChatMainHandlerCo(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof View) {
            chatMain.setIsVisableChatServices(false);
        }
    }
}
