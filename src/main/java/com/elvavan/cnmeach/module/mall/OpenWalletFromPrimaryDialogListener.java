package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletFromPrimaryDialogListener implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   OpenWalletFromPrimaryDialogListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      activity.noMoneyDialog.dismissDialog();
      Intent intent = new Intent(activity, MyWallet.class);
      // With CLEAR_TOP an existing wallet screen in the task is
      // reused and screens above it close.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startMyActivity(intent);
   }
}
