package com.elvavan.cnmeach.common.view.listview;

/** Told when a PullRefreshAndLoadMoreView is pulled to refresh. */
public interface PullRefreshListener2 {
    void onRefresh(PullRefreshAndLoadMoreView view);
}
