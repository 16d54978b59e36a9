/*
 * Click handler that opens the purchase details screen from the mall main activity, launching it
 * through the activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

class OpenBuyDetailsClickListener implements View.OnClickListener {
   final AllMallMainActivity activity;

   OpenBuyDetailsClickListener(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(activity, MyBuyDetailsActivity.class);
      activity.startMyActivity(intent);
   }
}
