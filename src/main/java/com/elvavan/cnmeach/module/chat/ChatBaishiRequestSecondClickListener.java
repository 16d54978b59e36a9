/*
 * Forwards a click on a baishi request message to ChatAdapter.agreeBaishiClick, the counterpart of
 * the refuse listener, passing the captured adapter and message along with the clicked view.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

final class ChatBaishiRequestSecondClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final Message message;

    public static View.OnClickListener create(ChatAdapter adapter, Message message) {
        return new ChatBaishiRequestSecondClickListener(adapter, message);
    }

    private ChatBaishiRequestSecondClickListener(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatAdapter.agreeBaishiClick(adapter, message, v);
    }
}
