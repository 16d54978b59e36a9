/*
 * Hands the finished file to a GifDrawableRunnable posted on the row's gifImageView, so the
 * drawable is set on the main thread whatever thread the download callback runs on.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.talrera.lib.http.CommonDownloadListener;

import java.io.File;

/** A face GIF finished downloading: it is shown in its row. */
class GifDownloadListener extends CommonDownloadListener {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;
    final File file;

    GifDownloadListener(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onFinish(String filePath) {
        holder.gifImageView.post(new GifDrawableRunnable(adapter, holder, file));
    }

    /**
     * A failed download leaves the row as it is.
     */
    @Override
    public void onDownloadError(Exception error) {
    }
}
