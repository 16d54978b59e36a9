/*
 * Click handler that opens the given user's activity URL through WebViewManager's event web page,
 * using the base activity as the launching context and an empty string as the third argument.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.personalinfo.User;

class ActivityUrlClickListener implements View.OnClickListener {

  final TitleBarActivity activity;
  final BaseActivity baseActivity;
  final User user;

  ActivityUrlClickListener(TitleBarActivity activity,BaseActivity baseActivity,User user) {
    this.activity = activity;
    this.baseActivity = baseActivity;
    this.user = user;
  }


  @Override
  public void onClick(View v) {
    WebViewManager.getInstance().gotoEventWeb(baseActivity, user.getActivityUrl(), "");
  }
}
