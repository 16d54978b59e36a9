package com.elvavan.cnmeach.module.wallet;

import android.view.View;

/**
 * The "more" footer asks for the next page, once at a time.
 */
class MoreClickListener implements View.OnClickListener {
    private final MyConsumptionRecords activity;

    MoreClickListener(MyConsumptionRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.startIndex += activity.pageSize;
            activity.requestRecords();
        }
    }
}
