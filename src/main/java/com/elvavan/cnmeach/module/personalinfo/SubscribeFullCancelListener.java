/*
 * Accepts any BaseActivity rather than one profile screen, together with the AlertDialogUtil it
 * closes; a click only dismisses that dialog, so no settings screen opens and nothing is
 * requested.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "Cancel" on the subscription-list-is-full notice: only closes it.
 */
class SubscribeFullCancelListener implements View.OnClickListener {
    final BaseActivity activity;
    final AlertDialogUtil dialog;

    SubscribeFullCancelListener(BaseActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
