/*
 * Click listener that dismisses its AlertDialogUtil and nothing more; the package screen is left
 * unchanged and no request goes out.
 */
package com.elvavan.cnmeach.module.backpack;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the not-enough-gold-to-upgrade dialog only closes it.
 */
class GoldShortageCancelListener implements View.OnClickListener {
    private final MyPackageActivity activity;
    private final AlertDialogUtil dialog;

    GoldShortageCancelListener(MyPackageActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
