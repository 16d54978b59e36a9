package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.AbsListView;

/** Keeps the scroll state (new tweets are not trimmed while scrolling, lastVisiblePos) and hides the to-bottom hint at the end. */
class PlazaScrollListener implements AbsListView.OnScrollListener {
    final PlazaFragment fragment;

    PlazaScrollListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PlazaFragment.isScrolling = scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PlazaFragment.lastVisiblePos = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && fragment.ivToBottom != null) {
            fragment.ivToBottom.setVisibility(View.GONE);
        }
    }
}
