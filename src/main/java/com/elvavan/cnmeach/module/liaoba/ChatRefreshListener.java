package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

/**
 * The message list was pulled down: the bar refreshes (older messages).
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ChatBarActivity activity;

    ChatRefreshListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshChatBar();
    }
}
