package com.elvavan.cnmeach.common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Follows a RecyclerView's scrolling: tells when a drag starts and when scrolling stops, asks to
 * hide the title while the list moves up and to show it while it moves down, and asks for more
 * once the last row is reached (not again until onLoadFinished).
 */
public abstract class ScrollStateListener extends RecyclerView.OnScrollListener {

    private static final int TITLE_THRESHOLD = 10;

    private boolean loading = false;

    public abstract void onScrollStart();

    public abstract void onScrollEnd();

    public abstract void onTitleShow();

    public abstract void onTitleHide();

    public abstract void onLoadMore();

    /** The page asked for has come (or failed); the next end of the list asks again. */
    public void onLoadFinished() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrollStart();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollEnd();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > TITLE_THRESHOLD) {
            onTitleHide();
        } else if (dy < -TITLE_THRESHOLD) {
            onTitleShow();
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy > 0 && !loading && manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            if (last >= manager.getItemCount() - 1) {
                loading = true;
                onLoadMore();
            }
        }
    }
}
