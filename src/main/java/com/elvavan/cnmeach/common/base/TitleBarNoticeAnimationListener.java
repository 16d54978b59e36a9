/*
 * When the notice-area animation ends, branches on isTitleBarNoticeAreaShowing. After a show, it
 * calls the listener's onShow and, if auto-dismiss is on, queues message 10011 on the notice
 * handler after mNoticeAreaShowDuration. After a hide, it sets the area to GONE and calls
 * onDismiss.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

class TitleBarNoticeAnimationListener extends AnimationAdapter {
  final TitleBarActivity activity;
  TitleBarNoticeAnimationListener(TitleBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (activity.isTitleBarNoticeAreaShowing) {
      if (activity.mTitleBarNoticeAreaListener != null) {
        activity.mTitleBarNoticeAreaListener.onShow();
      }
      if (activity.isAutoDismissTitleBarNoticeAreaEnable) {
        activity.titleBarNoticeAreaHandler.sendEmptyMessageDelayed(10011, activity.mNoticeAreaShowDuration);
      }
    } else {
      activity.titleBarNoticeArea.setVisibility(View.GONE);
      if (activity.mTitleBarNoticeAreaListener != null) {
        activity.mTitleBarNoticeAreaListener.onDismiss();
      }
    }
  }

}
