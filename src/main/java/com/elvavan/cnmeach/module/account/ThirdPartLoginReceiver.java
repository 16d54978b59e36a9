package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * The account screen's third-party login result. A known user (a uid came back) connects with
 * that uid; a new one goes on to fill in the profile. The check-code and email results are shown
 * as a message.
 */
class ThirdPartLoginReceiver extends BroadcastReceiver {

    final GetAccountActivity activity;

    ThirdPartLoginReceiver(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT.equals(action)) {
            activity.cancelPendingMessages();
            activity.dismissLoadingProgress();
            String uid = intent.getStringExtra("uid");
            String password = intent.getStringExtra("password");
            if (TextUtils.isEmpty(uid)) {
                activity.openPersonInfoPage("");
                return;
            }
            App.isUserLogoff = false;
            App.isAlreadyLogoff = false;
            App.loginIsPhone = false;
            App.myAccount.setLoginType(activity.thirdPartType);
            App.myAccount.setUsername(uid);
            App.myAccount.setPassword(password);
            activity.handler.sendEmptyMessage(4);
            activity.handler.sendEmptyMessageDelayed(5, 30000);
            activity.sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
        } else if (Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO.equals(action)
                || Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT.equals(action)) {
            activity.dismissLoadingProgress();
            String message = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(message)) {
                activity.showMessageDialog(message);
            }
        }
    }
}
