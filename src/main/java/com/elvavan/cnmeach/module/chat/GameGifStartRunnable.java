package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

/** Rolls the dice (or the morra hands) of a game message once its row is laid out. */
class GameGifStartRunnable implements Runnable {
    final ChatAdapter adapter;
    final ChatMsgUtil.ViewHolder holder;

    GameGifStartRunnable(ChatAdapter adapter, ChatMsgUtil.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.runGamegifView.start();
    }
}
