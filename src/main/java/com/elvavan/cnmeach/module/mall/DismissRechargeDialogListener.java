/*
 * Click handler for the buy screen's recharge prompt that closes the activity's noMoneyDialog and
 * opens nothing.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class DismissRechargeDialogListener implements View.OnClickListener {
   /**
    * noMoneyDialog is read at click time, not at construction.
    */
   final PropsBuyPropActivity activity;

   DismissRechargeDialogListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      // Same as DismissPrimaryDialogListener: only closes noMoneyDialog.
      activity.noMoneyDialog.dismissDialog();
   }
}
