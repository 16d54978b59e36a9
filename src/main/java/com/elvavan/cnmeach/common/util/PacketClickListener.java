/*
 * Click handler for a red packet message that passes the message to the hosting ChatBarActivity's
 * requestRedPacketRecord.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.elvavan.cnmeach.module.liaoba.ChatBarActivity;

import net.dalrira.ChatMessage;

/**
 * 点红包消息: 去查这个红包(之后可抢或看详情).
 */
class PacketClickListener implements View.OnClickListener {
    final ChatBarMsgUtil util;
    final ChatMessage msg;

    PacketClickListener(ChatBarMsgUtil util, ChatMessage msg) {
        this.util = util;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // On any other kind of activity the click does nothing.
        if (util.activity instanceof ChatBarActivity) {
            ((ChatBarActivity) util.activity).requestRedPacketRecord(msg);
        }
    }
}
