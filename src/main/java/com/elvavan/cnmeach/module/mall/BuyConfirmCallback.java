/*
 * Confirms a purchase from an option dialog: on confirm it closes the dialog through the given
 * AlertDialogCreator, buys the activity's pendingProp and shows the loading progress.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

class BuyConfirmCallback implements OptionDialog.DialogCallback {
    private final PropsBuyPropActivity activity;

    private final AlertDialogCreator creator;

    BuyConfirmCallback(PropsBuyPropActivity activity,
                       AlertDialogCreator creator) {
        this.activity = activity;
        this.creator = creator;
    }

    @Override
    public void onConfirm() {
        creator.dismissDialog();
        // The prop to buy is read from the activity's pendingProp when the dialog is confirmed,
        // not captured when this callback is built.
        activity.buyProp(activity.pendingProp);
        activity.showLoadingProgress();
    }

}
