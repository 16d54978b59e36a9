/*
 * Option-dialog click handler that first dismisses the dialog through its creator and then opens
 * the MyWallet screen through the gift page fragment.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class MyWalletDialogCallback implements OptionDialog.DialogCallback {

    final GiftPageFragment fragment;
    final AlertDialogCreator creator;

    MyWalletDialogCallback(GiftPageFragment f, AlertDialogCreator creator) {
        this.fragment = f;
        this.creator = creator;
    }
    @Override
    public void onClick() {
        this.creator.dismissDialog();
        Intent intent = new Intent(fragment.getActivity(),MyWallet.class);
        fragment.startActivityIntent(intent);
    }

}
