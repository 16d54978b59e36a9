/*
 * Switches the records screen to the "award" filter and reloads from the first page, closing the
 * filter popup first when one is open.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

/**
 * Shows only award records from the first page.
 */
class AwardFilterClickListener implements View.OnClickListener {
    private final MyConsumptionRecords activity;

    AwardFilterClickListener(MyConsumptionRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectPopup != null) {
            activity.selectPopup.dismiss();
        }
        activity.filterType = "award";
        activity.updateTitle();
        activity.listLayout.removeAllViews();
        activity.resetPaging();
        // Runs after the list and paging are reset, so the new page is drawn into an empty list.
        activity.requestRecords();
    }
}
