package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

/** Pulling the server search results asks for the next range of the same search. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ChatbarShareSelectUserActivity activity;

    RefreshListener(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int size = activity.rangeEnd - activity.rangeStart + 1;
        activity.rangeStart += size;
        activity.rangeEnd += size;
        activity.sendSearchBroadcast(activity.searchKeyword);
    }
}
