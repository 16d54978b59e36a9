/*
 * Gives the failed-gift dialog's cancel button its action; each instance is built for one dialog
 * and closes only that dialog.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Cancel on the failed-gift dialog: it only closes. */
class GiftFailRightListener implements View.OnClickListener {
    final SwornDetailsActivity activity;
    final AlertDialogUtil dialog;

    GiftFailRightListener(SwornDetailsActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing is the whole action: no request is sent and the page stays as it was.
        dialog.dismissDialog();
    }
}
