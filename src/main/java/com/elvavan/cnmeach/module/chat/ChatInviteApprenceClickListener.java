/*
 * Forwards a click on an invite message to ChatAdapter.refuseInviteClick with the captured
 * adapter, message and row ViewHolder, plus the clicked view. Instances come only from create,
 * since the constructor is private.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import net.dalrira.Message;

final class ChatInviteApprenceClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final Message message;
    /**
     * Of the two invite listeners, only this one also carries the row's ViewHolder.
     */
    private final ChatMsgUtil.ViewHolder holder;

    public static View.OnClickListener create(ChatAdapter adapter, Message message, ChatMsgUtil.ViewHolder holder) {
        return new ChatInviteApprenceClickListener(adapter, message, holder);
    }

    private ChatInviteApprenceClickListener(ChatAdapter adapter, Message message, ChatMsgUtil.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ChatAdapter.refuseInviteClick(adapter, message, holder, v);
    }

}
