/*
 * Forwards a click on a baishi request message to ChatAdapter.refuseBaishiClick, with the adapter
 * and message captured when create built the listener.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

final class ChatBaishiRequestClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final Message message;

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static View.OnClickListener create(ChatAdapter adapter, Message message) {
        return new ChatBaishiRequestClickListener(adapter, message);
    }

    private ChatBaishiRequestClickListener(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatAdapter.refuseBaishiClick(adapter, message, v);
    }
}
