package com.elvavan.cnmeach.common.view.listview;

/** Told when a PullRefreshAndLoadMoreNewView is pulled to refresh or reaches its end. */
public interface PullRefreshListener extends PullRefreshAndLoadMoreNewView.LoadStateListener {
}
