package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * The partner-state line over the messages (ChatMain.uiHandler): message 1 shows a state in arg1
 * (2: my voice paused for the partner's, 4: the partner is typing); 1104 clears it (the partner
 * stopped typing or entered); 1102 means my send finished and the input can send again.
 */
class ChatMainHandlerCn extends Handler {
    final ChatMain chatMain;

    ChatMainHandlerCn(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 4) {
                    chatMain.countText.setText(chatMain.getString(R.string.chat_partner_typing));
                } else if (chatMain.user != null) {
                    chatMain.countText.setText(chatMain.user.getNick());
                }
                break;
            case 1104:
                if (chatMain.user != null) {
                    chatMain.countText.setText(chatMain.user.getNick());
                }
                break;
            case 1102:
                chatMain.inputText.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
