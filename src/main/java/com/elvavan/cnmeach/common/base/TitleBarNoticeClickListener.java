/*
 * Tapping the title-bar notice area calls dismissTitleBarNotice on the activity.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

class TitleBarNoticeClickListener implements View.OnClickListener {
  final TitleBarActivity activity;
  TitleBarNoticeClickListener(TitleBarActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    activity.dismissTitleBarNotice();
  }
}
