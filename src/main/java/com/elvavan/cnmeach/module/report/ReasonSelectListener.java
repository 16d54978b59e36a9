/*
 * Stores the index chosen in the reason dialog on ReportUserActivity and refreshes the reason
 * label shown there.
 */
package com.elvavan.cnmeach.module.report;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class ReasonSelectListener implements OptionDialog.DialogItemListener {

    final ReportUserActivity activity;

    ReasonSelectListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {

        // The dialog is built from reasonTypes, so the position indexes that array directly.
        activity.selectedReason = position;
        activity.showSelectedReason();
    }

}
