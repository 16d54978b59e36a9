package com.elvavan.cnmeach.module.gift;

import android.widget.AbsListView;

/**
 * Scrolling the gift list closes the title bar's notice area.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {
    private final GiftCategoryActivity activity;

    CategoryScrollListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            activity.dismissTitleBarNotice();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
