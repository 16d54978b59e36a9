package com.elvavan.cnmeach.module.vauth;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Got it" on the certification notice: closes it.
 */
class AlertLeftKeyListener implements View.OnClickListener {
    final NewVauthActivity activity;
    final AlertDialogUtil dialog;

    AlertLeftKeyListener(NewVauthActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
