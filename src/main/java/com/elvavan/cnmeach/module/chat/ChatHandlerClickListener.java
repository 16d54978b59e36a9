package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatHandlerClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatHandlerClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        // Only signals ChatMain.ACTION_SEND_EVALUATE. The clicked view is not passed.
        adapter.chatMsgUtil.handler.sendEmptyMessage(ChatMain.ACTION_SEND_EVALUATE);
    }
}
