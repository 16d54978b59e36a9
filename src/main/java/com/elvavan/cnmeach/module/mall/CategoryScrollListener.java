/*
 * Closes the category grid through dismissTitleBarNotice when the gift list begins a touch scroll
 * or fling.
 */
package com.elvavan.cnmeach.module.mall;

import android.widget.AbsListView;

/**
 * Scrolling the gift list closes the category grid in the title notice area.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {
    private final AllMallMainActivity activity;

    CategoryScrollListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle is skipped, so the notice closes when movement starts and not again when it stops.
        if (scrollState != SCROLL_STATE_IDLE) {
            activity.dismissTitleBarNotice();
        }
    }

    /**
     * Position updates need no action; the state change alone closes the grid.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
