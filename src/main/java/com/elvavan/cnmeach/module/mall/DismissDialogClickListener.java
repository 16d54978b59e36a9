/*
 * Closes the activity's replaceConfirmDialog when clicked; the dialog is read from the activity at
 * click time, so that field must be set by then.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;

    DismissDialogClickListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replaceConfirmDialog.dismissDialog();
    }
}
