/*
 * Delayed paging step posted by the scroll listener; it requests 20 visit entries for the
 * activity's current page, then clears the loading flag so another load can start.
 */
package com.elvavan.cnmeach.module.notice;

import android.util.Log;

import net.calnovan.IqRequests;

class LoadMoreRunnable implements Runnable {
    final LoadMoreScrollListener scrollListener;

    LoadMoreRunnable(LoadMoreScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        IqRequests.requestVisitList(scrollListener.activity.page + "", "20");
        Log.d("test", "load more completed");
        scrollListener.activity.loading = false;
    }
}
