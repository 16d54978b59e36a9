/*
 * A click handler for the city dialog's cancel button: it only cancels the AlertDialogUtil dialog
 * it was given and sends nothing to the server.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Closes the city dialog; the location stays as it was. */
class CityCancelClickListener implements View.OnClickListener {
    final RankLocationActivity activity;
    final AlertDialogUtil dialogUtil;

    CityCancelClickListener(RankLocationActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.cancel();
    }
}
