/*
 * Acts on the dialog through the activity's shared replaceConfirmDialog field. That field must
 * already hold the shown dialog when cancel is tapped.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Cancel on the replace-the-prop-I-own dialog only closes it.
 */
class ReplaceCancelClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;

    ReplaceCancelClickListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replaceConfirmDialog.dismissDialog();
    }
}
