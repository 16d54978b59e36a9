package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

/** A sender's avatar in the message list opens the sender's profile (not for my own). */
class UserProfileClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final Message msg;

    UserProfileClickListener(ChatAdapter adapter, Message msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if (msg.getFrom() != null) {
            adapter.gotoUserPager(com.elvavan.cnmeach.common.util.StringUtil.normalizeJid(msg.getFrom()));
        }
    }
}
