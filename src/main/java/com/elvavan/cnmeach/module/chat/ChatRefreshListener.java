package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

/** Pulling the message list down loads the earlier messages of this chat. */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ChatMain chatMain;

    ChatRefreshListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onRefresh() {
        chatMain.isRefreshing = true;
        new ChatDataTask(chatMain).execute("");
    }
}
