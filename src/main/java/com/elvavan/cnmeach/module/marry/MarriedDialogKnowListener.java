/*
 * Dismisses the AlertDialogUtil it was built with when the clicked view fires, through
 * dismissDialog.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The notice why proposing failed was read: it closes. */
class MarriedDialogKnowListener implements View.OnClickListener {
    final ProposeActivity activity;
    /**
     * The dialog this listener closes; it should be the dialog whose button this listener is set
     * on.
     */
    final AlertDialogUtil dialog;

    MarriedDialogKnowListener(ProposeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
