/*
 * When run, turns the visit message screen's refresh spinner on or off as chosen at construction,
 * so the change can be posted and applied later.
 */
package com.elvavan.cnmeach.module.notice;

class RefreshStateRunnable implements Runnable {
    final VisitMsgActivity activity;
    final boolean refreshing;

    RefreshStateRunnable(VisitMsgActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (refreshing) {
            activity.mRefreshLayout.setRefreshing(true);
        } else {
            activity.mRefreshLayout.setRefreshing(false);
        }
    }
}
