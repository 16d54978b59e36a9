/*
 * Dismisses the AlertDialogUtil instance handed in at construction when clicked; no package action
 * follows, so it must be built with the dialog whose button it serves.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the package-is-full dialog only closes it.
 */
class PackageExpansionCancelListener implements View.OnClickListener {
    private final AllMallMainActivity activity;
    private final AlertDialogUtil dialog;

    PackageExpansionCancelListener(AllMallMainActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
