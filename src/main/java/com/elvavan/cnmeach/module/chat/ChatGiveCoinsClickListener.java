/*
 * Forwards a click to ChatAdapter.giveCoinsClick with the text and message captured by create;
 * unlike its sibling listeners it holds no adapter reference.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

final class ChatGiveCoinsClickListener implements View.OnClickListener{
    private final String text;
    private final Message message;

    public static View.OnClickListener create(String text, Message message){
        return new ChatGiveCoinsClickListener(text, message);
    }

    private ChatGiveCoinsClickListener(String text, Message message){
        this.text = text;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        ChatAdapter.giveCoinsClick(text, message, v);
    }
}
