/*
 * A pull-to-refresh gesture on the praise list hands straight off to the activity's
 * reloadInBackground.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class OnRefreshListenerImpl implements PullToRefreshBase.OnRefreshListener {
    final EvaluateActivity activity;

    OnRefreshListenerImpl(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.reloadInBackground();
    }
}
