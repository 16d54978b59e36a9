package com.elvavan.cnmeach.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down and loads the next page at its end, telling its
 * LoadStateListener; the owner calls onLoadCompleted when the data has come.
 */
public class PullRefreshAndLoadMoreNewView extends PullRefreshLoadMoreLayout {

    public interface LoadStateListener {
        void onLoadMore(PullRefreshAndLoadMoreNewView view);

        void onRefresh(PullRefreshAndLoadMoreNewView view);
    }

    private LoadStateListener loadStateListener;

    /** The inner list (the same object getListView() returns). */
    public ListView mPullRefreshListView;

    public PullRefreshAndLoadMoreNewView(Context context) {
        super(context);
        mPullRefreshListView = getListView();
    }

    public PullRefreshAndLoadMoreNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullRefreshListView = getListView();
    }

    public void setLoadStateListener(LoadStateListener listener) {
        this.loadStateListener = listener;
    }

    public void setRefreshListener(PullRefreshListener listener) {
        this.loadStateListener = listener;
    }

    @Override
    void fireRefresh() {
        if (loadStateListener != null) {
            loadStateListener.onRefresh(this);
        } else {
            onLoadCompleted();
        }
    }

    @Override
    void fireLoadMore() {
        if (loadStateListener != null) {
            loadStateListener.onLoadMore(this);
        } else {
            onLoadCompleted();
        }
    }
}
