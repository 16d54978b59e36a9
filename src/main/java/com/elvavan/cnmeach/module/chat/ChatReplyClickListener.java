/*
 * On click, asks the chat handler to replay a gift animation for the clicked view, telling it
 * which side the message sits on.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

class ChatReplyClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final Message message;

    ChatReplyClickListener(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // ACTION_RE_PLAY_GIFT_ANIM carries the view's tag. arg1 is 1 for right-side messages and 2
        // for all others.
        android.os.Message msg = adapter.chatMsgUtil.handler.obtainMessage(ChatMain.ACTION_RE_PLAY_GIFT_ANIM);
        msg.obj = v.getTag();
        if (adapter.isRightMessage(message)) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 2;
        }
        // sendToTarget delivers the message to the handler it was obtained from, so no handler
        // reference is needed here.
        msg.sendToTarget();
    }
}
