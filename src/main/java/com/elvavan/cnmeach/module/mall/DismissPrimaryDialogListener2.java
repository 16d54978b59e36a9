package com.elvavan.cnmeach.module.mall;

import android.view.View;

class DismissPrimaryDialogListener2 implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   DismissPrimaryDialogListener2(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      // Same as DismissPrimaryDialogListener: only closes noMoneyDialog.
      activity.noMoneyDialog.dismissDialog();
   }
}
