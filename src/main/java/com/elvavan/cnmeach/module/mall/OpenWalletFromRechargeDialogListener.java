/*
 * Recharge button of the buy screen's noMoneyDialog: dismisses that dialog first, then starts
 * MyWallet through the activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletFromRechargeDialogListener implements View.OnClickListener {
   /**
    * noMoneyDialog is looked up on click, so it must exist by then.
    */
   final PropsBuyPropActivity activity;

   OpenWalletFromRechargeDialogListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      activity.noMoneyDialog.dismissDialog();
      Intent intent = new Intent(activity, MyWallet.class);
      // As in OpenWalletFromPrimaryDialogListener, an existing wallet screen is reused.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startMyActivity(intent);
   }
}
