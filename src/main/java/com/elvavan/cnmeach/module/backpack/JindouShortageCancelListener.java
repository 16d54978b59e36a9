/*
 * Dismisses its AlertDialogUtil on click and does no more: no request is sent, no screen is
 * opened, and the package list is untouched.
 */
package com.elvavan.cnmeach.module.backpack;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the not-enough-yuanbao-to-upgrade dialog only closes it.
 */
class JindouShortageCancelListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    JindouShortageCancelListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
