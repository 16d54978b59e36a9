package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** Shows a face GIF that is on the device in its row and lets it play. */
class GifDrawableRunnable implements Runnable {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;
    final File file;

    GifDrawableRunnable(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            holder.gifImageView.setImageDrawable(new GifDrawable(file));
        } catch (IOException e) {
            // not a GIF (or unreadable): the row stays empty
            holder.gifImageView.setImageDrawable(null);
        }
    }
}
