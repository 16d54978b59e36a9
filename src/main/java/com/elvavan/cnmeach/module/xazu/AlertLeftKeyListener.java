/*
 * Left button of an AlertDialogUtil tip on the master and apprentice screen. A click dismisses the
 * dialog given to the constructor and does nothing more.
 */
package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** A tip was read: it closes. */
class AlertLeftKeyListener implements View.OnClickListener {
    final MasterAndApprenticeActivity activity;
    final AlertDialogUtil dialog;
    final int tipId;

    AlertLeftKeyListener(MasterAndApprenticeActivity activity, AlertDialogUtil dialog, int tipId) {
        this.activity = activity;
        this.dialog = dialog;
        this.tipId = tipId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
