package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.talrera.lib.http.CommonDownloadListener;

class BubbleDrawableDownloadListener extends CommonDownloadListener {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    BubbleDrawableDownloadListener(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFinish(String file) {
        // The downloaded file path is cached on chatMsgUtil (the other side's bubble) before it is applied to this row's
        // bubble.
        adapter.chatMsgUtil.ToCacheDrawable = file;
        adapter.setBubbleDrawable(holder, file);
    }

    @Override
    public void onDownloadError(Exception error) {
    }
}
