/*
 * At the end of the list, re-runs the fragment's local load, which also sends the next network
 * request; when sending is disabled, it only ends the loading state.
 */
package com.elvavan.cnmeach.module.halloffame;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;

@SuppressWarnings("all")
class LoadMoreListener implements PullRefreshAndLoadMoreView.LoadMoreListener {

    final HallOfFameFragment fragment;

    LoadMoreListener(HallOfFameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreView pullRefreshAndLoadMoreListView) {
        if (App.isSendDataEnable()) {
            fragment.loadLocalData();
        } else {
            fragment.listView.onLoadCompleted();
        }

    }
}
