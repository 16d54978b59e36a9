/*
 * A pull-to-refresh gesture on the yueba message list calls the activity's loadMessages to load
 * messages.
 */
package com.elvavan.cnmeach.module.notice;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class YuebaRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final YuebaMsgActivity activity;

    YuebaRefreshListener(YuebaMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMessages();
    }
}
