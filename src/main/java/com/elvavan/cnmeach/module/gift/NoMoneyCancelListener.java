/*
 * Click handler for the cancel button of an AlertDialogUtil dialog shown by the gift picker; the
 * dialog is dismissed and nothing else changes.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel on the not-enough-gold dialog only closes it.
 */
class NoMoneyCancelListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;
    private final AlertDialogUtil dialog;

    NoMoneyCancelListener(GiftCategoryActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
