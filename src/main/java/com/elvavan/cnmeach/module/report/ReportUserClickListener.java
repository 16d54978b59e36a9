/*
 * Opens ReportUserActivity's reason-picker dialog when the reason row is clicked.
 */
package com.elvavan.cnmeach.module.report;

import android.view.View;

class ReportUserClickListener implements View.OnClickListener {

    final ReportUserActivity activity;

    ReportUserClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReasonDialog();
    }

}
