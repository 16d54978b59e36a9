/*
 * Click handler that sets the main activity's title tab to 11 and calls switchTitleTab to apply
 * it.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class TypeResetClickListener implements View.OnClickListener {
   final AllMallMainActivity activity;

   TypeResetClickListener(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void onClick(View view) {
      activity.currentTitleTab = 11;
      activity.switchTitleTab();
   }
}
