/*
 * Option-dialog confirm callback that passes the confirmation to the details activity's
 * requestClearAll and does nothing else itself.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class ClearPurchaseCallback implements OptionDialog.ConfirmListener {
   final MyBuyDetailsActivity activity;

   ClearPurchaseCallback(MyBuyDetailsActivity detailsActivity) {
      activity = detailsActivity;
   }

   @Override
   public void onConfirm() {
      activity.requestClearAll();
   }
}
