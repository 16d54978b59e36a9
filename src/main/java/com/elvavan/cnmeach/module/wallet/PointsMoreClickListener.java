package com.elvavan.cnmeach.module.wallet;

import android.view.View;

/**
 * The "more" footer asks for the next page, once at a time.
 */
class PointsMoreClickListener implements View.OnClickListener {
    private final MyPointsListActivity activity;

    PointsMoreClickListener(MyPointsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.startIndex += activity.pageSize;
            activity.requestHistory();
        }
    }
}
