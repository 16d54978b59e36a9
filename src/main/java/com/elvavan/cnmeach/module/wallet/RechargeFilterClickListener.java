/*
 * Switches the consumption records to the "charge" filter. It closes the select popup if one is
 * open, updates the title, clears the shown rows and the paging, then requests records again.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

/**
 * Shows only recharge records from the first page.
 */
class RechargeFilterClickListener implements View.OnClickListener {
    private final MyConsumptionRecords activity;

    RechargeFilterClickListener(MyConsumptionRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectPopup != null) {
            activity.selectPopup.dismiss();
        }
        activity.filterType = "charge";
        activity.updateTitle();
        // Old rows are removed before the new request, so no rows from the earlier filter stay on
        // screen.
        activity.listLayout.removeAllViews();
        activity.resetPaging();
        activity.requestRecords();
    }
}
