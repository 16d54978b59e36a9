/*
 * When the download finishes, stores the file path as the shared cached bubble drawable and
 * applies it to the row holder. A download error is ignored and leaves the bubble as it was.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.talrera.lib.http.CommonDownloadListener;

class MyBubbleDrawableDownloadListener extends CommonDownloadListener {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    MyBubbleDrawableDownloadListener(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFinish(String file) {
        adapter.chatMsgUtil.MyCacheDrawable = file;
        adapter.setBubbleDrawable(holder, file);
    }

    @Override
    public void onDownloadError(Exception error) {
    }
}
