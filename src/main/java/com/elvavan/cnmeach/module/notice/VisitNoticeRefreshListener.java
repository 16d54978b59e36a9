/*
 * A pull-to-refresh gesture on the visit notice list calls the activity's loadMoreMessages to
 * fetch further messages.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class VisitNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final VisitNoticeActivity activity;

    VisitNoticeRefreshListener(VisitNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMoreMessages();
    }
}
