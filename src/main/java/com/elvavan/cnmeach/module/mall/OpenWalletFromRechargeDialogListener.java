package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletFromRechargeDialogListener implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   OpenWalletFromRechargeDialogListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      activity.noMoneyDialog.dismissDialog();
      Intent intent = new Intent(activity, MyWallet.class);
      // As in OpenWalletFromPrimaryDialogListener, 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP,
      // reusing an existing wallet screen.
      intent.setFlags(67108864);
      activity.startMyActivity(intent);
   }
}
