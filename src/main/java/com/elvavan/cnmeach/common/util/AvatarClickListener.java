package com.elvavan.cnmeach.common.util;

import android.view.View;

import net.dalrira.ChatMessage;

/**
 * 点聊吧消息的头像: 弹出发送者的资料面板.
 */
class AvatarClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;
    final ChatMessage msg;

    AvatarClickListener(ChatBarMsgUtil util, ChatMessage msg) {
        this.util = util;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        util.openProfile(msg);
    }
}
