/*
 * Passes the pull-to-refresh gesture on the organization message list to the activity's
 * startRefresh, which loads older messages.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

/**
 * 下拉公会消息列表时载入更早的消息。
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final OrgMessageActivity activity;

    RefreshListener(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startRefresh();
    }
}
