/*
 * Click handler that dismisses the buy activity's noMoneyDialog and changes nothing else.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class DismissPrimaryDialogListener implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   DismissPrimaryDialogListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      activity.noMoneyDialog.dismissDialog();
   }
}
