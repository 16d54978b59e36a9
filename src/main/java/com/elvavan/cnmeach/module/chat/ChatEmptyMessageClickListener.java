package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatEmptyMessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatEmptyMessageClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only signals ChatMain.ACTION_SEND_GIFT. The clicked view is not passed.
        adapter.chatMsgUtil.handler.sendEmptyMessage(ChatMain.ACTION_SEND_GIFT);
    }
}
