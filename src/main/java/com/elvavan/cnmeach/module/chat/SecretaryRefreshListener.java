package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

/** Pulling the conversation down loads the earlier messages with the secretary. */
class SecretaryRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SecretaryActivity activity;

    SecretaryRefreshListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new SecretaryLoadTask(activity, false).execute("");
    }
}
