/*
 * Starts paging on the visit message list once the user scrolls to its last item, posting a
 * LoadMoreRunnable after 600 ms; the activity's loading flag, cleared by that runnable, stops
 * overlapping requests.
 */
package com.elvavan.cnmeach.module.notice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final VisitMsgActivity activity;
    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(VisitMsgActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d("test", "StateChanged = " + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        Log.d("test", "onScrolled");
        // Matches only when the last adapter item is visible, e.g. with 20 items, once position 19
        // is on screen.
        if (layoutManager.findLastVisibleItemPosition() + 1 == activity.adapter.getItemCount()) {
            Log.d("test", "loading executed");

            boolean isRefreshing = activity.mRefreshLayout.isRefreshing();
            // Paging is skipped while a pull-to-refresh is running.
            if (isRefreshing) {
                return;
            }
            if (!activity.loading) {
                activity.loading = true;
                activity.handler.postDelayed(new LoadMoreRunnable(this), 600);
            }
        }
    }
}
