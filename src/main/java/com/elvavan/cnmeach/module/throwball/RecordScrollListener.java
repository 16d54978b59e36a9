package com.elvavan.cnmeach.module.throwball;

import android.view.View;
import android.widget.AbsListView;

/**
 * 记录列表滚离第一行时显示回到顶部的按钮，回到第一行时藏起来。
 */
class RecordScrollListener implements AbsListView.OnScrollListener {
    final BallRecordActivity activity;

    RecordScrollListener(BallRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.bottomButton != null) {
            activity.bottomButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
