/*
 * The wallet key of the dialog shown when a send fails for lack of money. It closes that dialog,
 * then opens the wallet screen through the hosting activity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Not enough money to send: the other key opens the wallet. */
class SendFailLeftKeyListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil alert;

    SendFailLeftKeyListener(PlazaFragment fragment, AlertDialogUtil alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // Closed before the new screen starts, so the dialog is not left behind on the plaza when
        // the user comes back.
        alert.dismissDialog();
        fragment.mActivity.startMyActivity(new Intent(fragment.mActivity, MyWallet.class));
    }
}
