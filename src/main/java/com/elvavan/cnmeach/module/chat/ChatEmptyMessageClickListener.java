package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatEmptyMessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatEmptyMessageClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only signals 10243. The clicked view is not passed.
        adapter.chatMsgUtil.handler.sendEmptyMessage(10243);
    }
}
