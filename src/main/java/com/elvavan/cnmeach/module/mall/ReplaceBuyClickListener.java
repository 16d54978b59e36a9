/*
 * Confirm on the replace dialog. The prop given at construction goes on to the buy-confirm dialog
 * of the owning PropsBuyPropActivity, and the dialog held in its replaceConfirmDialog field is
 * closed.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import net.dalrira.Prop;

class ReplaceBuyClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;
    private final Prop prop;

    ReplaceBuyClickListener(PropsBuyPropActivity activity, Prop prop) {
        this.activity = activity;
        this.prop = prop;
    }

    @Override
    public void onClick(View v) {
        // The buy-confirm dialog is opened before the replace-confirm dialog is dismissed.
        activity.showBuyConfirmDialog(prop);
        activity.replaceConfirmDialog.dismissDialog();
    }
}
