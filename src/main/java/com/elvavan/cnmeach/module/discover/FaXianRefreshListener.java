package com.elvavan.cnmeach.module.discover;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards swipe-to-refresh to fragment.onSwipeRefresh.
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
        fragment.onSwipeRefresh();
    }
}
