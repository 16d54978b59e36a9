/*
 * Dismisses the title-bar notice on any message, including the delayed 10011 queued by the
 * animation listener.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

class TitleBarNoticeHandler extends Handler {
  final TitleBarActivity activity;
  TitleBarNoticeHandler(TitleBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.dismissTitleBarNotice();
  }
}
