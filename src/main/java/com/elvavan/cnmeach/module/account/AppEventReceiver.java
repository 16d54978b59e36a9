package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * The account screen's app events: signed in (home page), login failed, registered (the register
 * screen above goes on), the version
 * check's answer and the email check's answer.
 */
class AppEventReceiver extends BroadcastReceiver {

    final GetAccountActivity activity;

    AppEventReceiver(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(action)) {
            activity.handler.sendEmptyMessage(7);
        } else if (Events.NOTIFY_UI_REGISTER_SUCCESS.equals(action)) {
            // the register screen on top logs the new account in and opens the home page
            activity.dismissLoadingProgress();
        } else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
            Message msg = activity.handler.obtainMessage(6, intent.getStringExtra("desc"));
            activity.handler.sendMessage(msg);
        } else if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(action)) {
            App.settings.edit().putLong("last_check_version_time", System.currentTimeMillis()).commit();
            activity.handleUpdateResult(intent.getIntExtra("ret", 0));
        } else if (Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT.equals(action)) {
            String message = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(message)) {
                activity.showMessageDialog(message);
            }
        }
    }
}
