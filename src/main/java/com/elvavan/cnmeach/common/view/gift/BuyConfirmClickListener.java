/*
 * Handles the confirm button of the buy dialog that CategoryGiftItemView shows. It closes the
 * dialog, then hands the gift, list and position it captured back to the view's buy callback.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import java.util.ArrayList;

import net.dalrira.Gifts;

class BuyConfirmClickListener implements View.OnClickListener {
    final ArrayList gifts;
    final AlertDialogUtil dlg;
    final Gifts gift;
    final CategoryGiftItemView owner;
    final int position;

    BuyConfirmClickListener(CategoryGiftItemView owner, AlertDialogUtil dlg, Gifts gift, ArrayList gifts, int position) {
        this.owner = owner;
        this.dlg = dlg;
        this.gift = gift;
        this.gifts = gifts;
        this.position = position;
    }

    public void onClick(View v) {
        // Dismissed first, so the dialog is already closed when the buy callback runs.
        dlg.dismissDialog();
        owner.notifyBuyGift(gift, gifts, position);
    }
}
