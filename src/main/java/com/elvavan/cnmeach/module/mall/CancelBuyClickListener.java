/*
 * Cancels a pending purchase: it closes buyConfirmDialog and clears pendingProp, so the cancelled
 * prop is not kept for a later purchase.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class CancelBuyClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;

    CancelBuyClickListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyConfirmDialog.dismissDialog();
        activity.pendingProp = null;
    }
}
