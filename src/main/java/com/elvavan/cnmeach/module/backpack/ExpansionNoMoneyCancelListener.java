/*
 * Listener for the cancel button of a package-screen dialog: a click dismisses the AlertDialogUtil
 * it was given, sends no request and opens no screen, so the package stays as it was.
 */
package com.elvavan.cnmeach.module.backpack;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the cannot-pay-for-more-cells dialog only closes it.
 */
class ExpansionNoMoneyCancelListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    ExpansionNoMoneyCancelListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
