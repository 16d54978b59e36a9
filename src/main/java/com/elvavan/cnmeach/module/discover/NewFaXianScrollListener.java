/*
 * Reacts to scroll events on the grid. One callback shows the title bar and hides the floating
 * search and sex icons, and another does the opposite. Load-more moves pageStart to the next page
 * before asking the fragment for data.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

import com.elvavan.cnmeach.common.view.ScrollStateListener;

class NewFaXianScrollListener extends ScrollStateListener {
    final NewFaXianFragment fragment;

    NewFaXianScrollListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {}

    @Override
    public void onTitleShow() {
        fragment.rl_title.setVisibility(View.VISIBLE);
        fragment.ivSearch.setVisibility(View.GONE);
        fragment.ivSelectSex.setVisibility(View.GONE);
    }

    @Override
    public void onTitleHide() {
        fragment.rl_title.setVisibility(View.GONE);
        fragment.ivSearch.setVisibility(View.VISIBLE);
        fragment.ivSelectSex.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollEnd() {}

    @Override
    public void onLoadMore() {
        // pageStart moves forward by pageSize plus one; with a pageSize of 20 it goes 0, 21, 42.
        fragment.pageStart = fragment.pageStart + fragment.pageSize + 1;

        fragment.requestLookData();
    }
}
