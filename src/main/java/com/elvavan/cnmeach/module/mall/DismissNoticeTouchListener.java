/*
 * Hides the mall title bar notice whenever the view it is attached to is touched.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.MotionEvent;
import android.view.View;

class DismissNoticeTouchListener implements View.OnTouchListener {
   final AllMallMainActivity activity;

   DismissNoticeTouchListener(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      activity.dismissTitleBarNotice();
      // Returning false leaves the touch unconsumed, so the view's own touch handling still runs.
      return false;
   }
}
