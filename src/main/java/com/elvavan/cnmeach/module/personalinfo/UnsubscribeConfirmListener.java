/*
 * Takes any BaseActivity with the AlertDialogUtil it closes; a click only dismisses that dialog,
 * so the profile and its subscription state stay as they were.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "OK" on the unsubscribed notice of a profile: closes it.
 */
class UnsubscribeConfirmListener implements View.OnClickListener {
    final BaseActivity activity;
    final AlertDialogUtil dialog;

    UnsubscribeConfirmListener(BaseActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
