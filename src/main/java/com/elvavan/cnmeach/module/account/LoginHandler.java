/*
 * Runs the account screen's responses on the main thread for GetAccountActivity. InitThread posts
 * 3 when start-up is done, and a third-party login posts its progress, timeout and result codes.
 * Success writes the logged-in state and the account to storage, then replaces this screen with
 * the home screen. Messages are matched only on what, and unknown codes are ignored.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.home.MainActivity;

/**
 * The account screen's what-codes: 3 the start-up work is done (the login buttons show), 4 a
 * third-party login started, 5 its 30 second timeout, 6 the login failed (obj: the reason), 7 it
 * succeeded (the home screen opens).
 */
class LoginHandler extends Handler {

    final GetAccountActivity activity;

    LoginHandler(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.showView(R.id.layout_login);
                break;
            case 4:
                activity.showLoadingProgress();
                break;
            case 5:
                activity.dismissLoadingProgress();
                ToastManager.getInstance().showToast(activity.getString(R.string.string_login_time_out));
                break;
            case 6:
                activity.dismissLoadingProgress();
                // A result removes any queued timeout, so the timeout toast cannot follow a result
                // that has already been shown.
                removeMessages(5);
                // A non-String obj counts as no reason and gets the generic failure text.
                String reason = msg.obj instanceof String ? (String) msg.obj : null;
                activity.showMessageDialog(TextUtils.isEmpty(reason)
                        ? activity.getString(R.string.string_login_fail_no_auth) : reason);
                break;
            case 7:
                activity.dismissLoadingProgress();
                removeMessages(5);
                App.isUserLogoff = false;
                // The logged-off flag is cleared both in the database and in the preferences;
                // commit writes synchronously, before the next screen starts.
                App.dbUtil.saveSystemSetting(false);
                App.settings.edit().putBoolean("isUserLogoff", false).commit();
                App.dbUtil.saveMyAccount(App.myAccount);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
