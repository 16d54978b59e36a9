/*
 * Finishes the refresh as soon as one is triggered, so the pull ends with no loading work in
 * between.
 */
package com.elvavan.cnmeach.common.view;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PullToRefreshScrollView scrollView;

    PullToRefreshListener(PullToRefreshScrollView pullToRefreshScrollView) {
        this.scrollView = pullToRefreshScrollView;
    }

    public void onRefresh() {
        this.scrollView.onRefreshComplete();
    }
}
