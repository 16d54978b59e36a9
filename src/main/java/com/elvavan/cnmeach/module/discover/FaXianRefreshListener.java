package com.elvavan.cnmeach.module.discover;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elvavan.cnmeach.App;

/**
 * Swipe-to-refresh of NewFaXianFragment's grid.
 */
final class FaXianRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final NewFaXianFragment fragment;

    private FaXianRefreshListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private; instances come only from here.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(NewFaXianFragment fragment) {
        return new FaXianRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // as NewFaXianFragment's own refresh: the first page again, or stop at once while sending is off
        if (!App.isSendDataEnable()) {
            fragment.swipeRefresh.setRefreshing(false);
        } else {
            fragment.pageStart = 0;
            fragment.requestLookData();
        }
    }
}
