/*
 * Click handler for a chat bar message's name that forwards the message it was built with to
 * ChatBarMsgUtil.openProfileEdit.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import net.dalrira.ChatMessage;

/**
 * 点聊吧消息的昵称: 在输入框里 @ 这个人.
 */
class NameClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;
    final ChatMessage msg;

    NameClickListener(ChatBarMsgUtil util, ChatMessage msg) {
        this.util = util;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        util.openProfileEdit(msg);
    }
}
