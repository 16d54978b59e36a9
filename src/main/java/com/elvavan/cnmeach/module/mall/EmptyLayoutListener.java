/*
 * Global layout listener whose callback has an empty body, so each layout pass it hears changes
 * nothing.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.ViewTreeObserver;

class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final AllMallMainActivity activity;

   EmptyLayoutListener(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void onGlobalLayout() {
   }
}
