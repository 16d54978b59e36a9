/*
 * Handles the cancel button of the buy-confirm dialog by dismissing it; no purchase is reported.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CancelClickListener implements View.OnClickListener {
    final AlertDialogUtil dlg;

    final CategoryGiftItemView owner;

    CancelClickListener(CategoryGiftItemView owner, AlertDialogUtil dlg) {
        this.owner = owner;
        this.dlg = dlg;
    }

    public void onClick(View v) {
        dlg.dismissDialog();
    }
}
