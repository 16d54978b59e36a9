/*
 * Forwards a pull-to-refresh gesture on the offline-message list to the activity's
 * refreshMessages; it keeps no state of its own.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class OfflineMsgRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final OfflineMsgActivity activity;

    OfflineMsgRefreshListener(OfflineMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refreshMessages();
    }
}
