/*
 * Forwards a click on an invite message to ChatAdapter.inviteApprenceClick with the captured
 * adapter and message; unlike the refuse listener, it passes no ViewHolder.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

final class ChatInviteApprenceSecondClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final Message message;

    public static View.OnClickListener create(ChatAdapter adapter, Message message) {
        return new ChatInviteApprenceSecondClickListener(adapter, message);
    }

    private ChatInviteApprenceSecondClickListener(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }


    @Override
    public void onClick(View v) {
        ChatAdapter.inviteApprenceClick(adapter, message, v);
    }
}
