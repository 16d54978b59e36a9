/*
 * Click handler for the cancel button of an AlertDialogUtil dialog built by the gift picker; the
 * click dismisses that dialog and leaves the picker as it was.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the not-enough-money-for-this-gift dialog only closes it.
 */
class InsufficientCancelListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;
    private final AlertDialogUtil dialog;

    InsufficientCancelListener(GiftCategoryActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
