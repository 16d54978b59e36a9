/*
 * Handler whose only action is App.killAllActivities on message code 2; every other code is
 * ignored.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class KillActivitiesHandler extends Handler{
  final TitleBarActivity activity;
  KillActivitiesHandler(TitleBarActivity activity) {
    this.activity = activity;
  }


  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 2:
        App.killAllActivities();

      default:
        break;

    }
  }
}
