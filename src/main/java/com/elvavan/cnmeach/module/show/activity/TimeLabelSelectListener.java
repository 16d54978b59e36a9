/*
 * Turns the confirmed choice in the time label list into a request that sets that label on the
 * current room.
 */
package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.module.show.ShowManager;

/**
 * Confirm of the time label list: the checked label is sent and kept as pendingTimeLabel until
 * handleSetTimeLabelResult accepts it.
 */
class TimeLabelSelectListener implements DialogBuilder.Listener {
    final TalreraShowTimeActivity activity;

    TimeLabelSelectListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        // The checked row wins, and the clicked position is used only when nothing is checked; for
        // example, checked -1 with position 2 picks timeLabels[2].
        int checked = dialog.getCheckedItem();
        if (checked < 0) {
            checked = position;
        }
        dialog.dismiss();
        // The dialog is already closed at this point, so an index outside timeLabels or an offline
        // app drops the choice without any message.
        if (checked < 0 || checked >= activity.timeLabels.length || !App.isOnline()) {
            return;
        }
        // Both fields are set before the request goes out, so the result handler finds the label
        // it must accept.
        activity.pendingTimeLabel = activity.timeLabels[checked];
        activity.isChangingLabel = true;
        ShowManager.getInstance().setTimeLabel(activity.showDetail.roomId, activity.pendingTimeLabel);
    }
}
