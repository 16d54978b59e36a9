/*
 * Cancel key of the dialog shown when a send fails for lack of money; it only closes the dialog.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Not enough money to send: cancel closes the dialog. */
class SendFailRightKeyListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil alert;

    SendFailRightKeyListener(PlazaFragment fragment, AlertDialogUtil alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // Nothing else happens: the failed send is not retried.
        alert.dismissDialog();
    }
}
