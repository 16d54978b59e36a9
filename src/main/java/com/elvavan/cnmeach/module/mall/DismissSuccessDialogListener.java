/*
 * Keeps the dialog instance it was built with and dismisses that same instance on click, so it
 * must be built with the dialog whose button it is set on; nothing else changes.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the bought-into-package dialog only closes it.
 */
class DismissSuccessDialogListener implements View.OnClickListener {
    private final AllMallMainActivity activity;
    private final AlertDialogUtil dialog;

    DismissSuccessDialogListener(AllMallMainActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
