/*
 * Click listener that dismisses the AlertDialogUtil passed to its constructor, for dialog buttons
 * that need no action beyond closing.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogDismissClickListener implements View.OnClickListener {
    private final AlertDialogUtil alertDialog;
    private final PropsBuyPropActivity activity;

    DialogDismissClickListener(PropsBuyPropActivity activity, AlertDialogUtil alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;

    }

    @Override
    public void onClick(View v) {
        alertDialog.dismissDialog();
    }
}
