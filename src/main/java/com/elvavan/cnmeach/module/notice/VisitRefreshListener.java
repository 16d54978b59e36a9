package com.elvavan.cnmeach.module.notice;

import android.support.v4.widget.SwipeRefreshLayout;

import net.calnovan.IqRequests;

/**
 * Pulling the visit list down asks for the first page again.
 */
class VisitRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VisitMsgActivity activity;

    VisitRefreshListener(VisitMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        IqRequests.requestVisitList(activity.page + "", VisitMsgActivity.COUNT + "");
    }
}
