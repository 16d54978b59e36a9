package com.elvavan.cnmeach.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A list that loads the next page at its end (telling its LoadMoreListener) and refreshes when
 * pulled down; the owner calls onLoadCompleted or onRefreshComplete when the data has come.
 */
public class PullRefreshAndLoadMoreView extends PullRefreshLoadMoreLayout {

    public interface LoadMoreListener extends PullRefreshListener2 {
        void onLoadMore(PullRefreshAndLoadMoreView view);

        @Override
        default void onRefresh(PullRefreshAndLoadMoreView view) {
            view.onRefreshComplete();
        }
    }

    private LoadMoreListener loadMoreListener;
    private PullRefreshListener2 refreshListener;

    public PullRefreshAndLoadMoreView(Context context) {
        super(context);
    }

    public PullRefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A list with the given header row above the adapter's rows. */
    public PullRefreshAndLoadMoreView(Context context, ListAdapter adapter, View headerView) {
        super(context);
        addHeader(headerView);
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    public void setLoadStateListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshListener(PullRefreshListener2 listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        onLoadCompleted();
    }

    @Override
    void fireRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else if (loadMoreListener != null) {
            loadMoreListener.onRefresh(this);
        } else {
            onLoadCompleted();
        }
    }

    @Override
    void fireLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            onLoadCompleted();
        }
    }
}
