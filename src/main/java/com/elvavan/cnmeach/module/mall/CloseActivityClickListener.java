/*
 * Click handler that finishes the purchase details activity it was built with, closing that
 * screen.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
   final MyBuyDetailsActivity activity;

   CloseActivityClickListener(MyBuyDetailsActivity detailsActivity) {
      activity = detailsActivity;
   }

   @Override
   public void onClick(View view) {
      activity.finish();
   }
}
