/*
 * The stored message is not read on click: every tap opens EditPersonIntroActivity through the
 * message helper's ctx, the same way for any row this listener is set on.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.EditPersonIntroActivity;

import net.dalrira.Message;

/** A helper message asking for my introduction opens the introduction editor. */
class MessageIntroClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final Message msg;

    MessageIntroClickListener(ChatAdapter adapter, Message msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.chatMsgUtil.ctx.startMyActivity(new Intent(adapter.chatMsgUtil.ctx, EditPersonIntroActivity.class));
    }
}
