/*
 * Binds the OK button of the join-request-sent dialog to its dialog helper, and a tap only
 * dismisses the dialog.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The join-request-sent dialog: OK closes it. */
class AddOrgResultListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil alert;

    AddOrgResultListener(PlazaFragment fragment, AlertDialogUtil alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismissDialog();
    }
}
