/*
 * Closes a reminder built with AlertDialogCreator when its center key is pressed. Each instance
 * holds the one dialog it was built for, so each dialog needs its own listener.
 */
package com.elvavan.cnmeach.module.xazu;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/** A reminder (new-style dialog) was read: it closes. */
class ReminderCreatorListener implements AlertDialogCreator.AlertDialogCenterKeyListener {
    final MasterAndApprenticeDetailsActivity activity;
    final AlertDialogCreator dialog;
    final int type;

    ReminderCreatorListener(MasterAndApprenticeDetailsActivity activity, AlertDialogCreator dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick() {
        // Dismisses only the dialog that was passed to the constructor.
        dialog.dismissDialog();
    }
}
