/*
 * Center button of a one-button AlertDialogCreator tip on the master and apprentice screen. A
 * click only dismisses the dialog passed in; nothing is sent or stored.
 */
package com.elvavan.cnmeach.module.xazu;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/** A tip (new-style dialog) was read: it closes, as AlertLeftKeyListener does. */
class AlertCenterKeyListener implements AlertDialogCreator.AlertDialogCenterKeyListener {
    final MasterAndApprenticeActivity activity;
    final int tipId;
    final AlertDialogCreator dialog;

    AlertCenterKeyListener(MasterAndApprenticeActivity activity, int tipId, AlertDialogCreator dialog) {
        this.activity = activity;
        this.tipId = tipId;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismissDialog();
    }
}
