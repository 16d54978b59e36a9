/*
 * Handles the chat bar's more dialog: the first item opens the report screen for the current bar.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

/**
 * The more dialog (report, cancel): report opens the report screen for this bar.
 */
class MoreMenuListener implements DialogBuilder.Listener {
    final ChatBarActivity activity;

    MoreMenuListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        // Only position 0 acts; cancel or any other item does nothing, and while no bar info is
        // loaded no report is opened.
        if (position == 0 && activity.chatBarInfo != null) {
            Intent intent = new Intent(activity, ReportUserActivity.class);
            intent.putExtra("report_type", ReportUserActivity.TYPE_REPORT_CHATBAR);
            intent.putExtra("bar_id", activity.chatBarInfo.getBarId());
            activity.startActivity(intent);
        }
    }
}
