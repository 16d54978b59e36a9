/*
 * Click handler that dismisses the buy activity's noRankDialog and, unlike the web page listener,
 * opens nothing afterwards.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class DismissSecondaryDialogListener implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   DismissSecondaryDialogListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      activity.noRankDialog.dismissDialog();
   }
}
