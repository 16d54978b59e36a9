/*
 * Switches the records screen to the "all" filter and reloads from the first page, closing the
 * filter popup first when one is open.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

/**
 * Shows all records from the first page.
 */
class AllFilterClickListener implements View.OnClickListener {
    private final MyConsumptionRecords activity;

    AllFilterClickListener(MyConsumptionRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectPopup != null) {
            activity.selectPopup.dismiss();
        }
        activity.filterType = "all";
        activity.updateTitle();
        // Rows are cleared first, because each arriving page is drawn after the rows already
        // shown.
        activity.listLayout.removeAllViews();
        activity.resetPaging();
        activity.requestRecords();
    }
}
