/*
 * Same title tab reset to 11 as the plain reset listener, followed by updateTitleNotice to refresh
 * the title bar notice.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class TypeResetRefreshClickListener implements View.OnClickListener {
   final AllMallMainActivity activity;

   TypeResetRefreshClickListener(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void onClick(View view) {
      activity.currentTitleTab = 11;
      activity.switchTitleTab();
      activity.updateTitleNotice();
   }
}
