/*
 * Receives the third-party login result broadcast for PageLogin, and any matching broadcast first
 * cancels pending timeout 5. An empty or null uid sends message 8 and passes the password extra to
 * handleThirdPartLoginFail. A uid clears the logoff flags and stores the uid, the password extra
 * and page.loginType on App.myAccount. It then broadcasts a connect request and arms a new 30000
 * ms timeout.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class PageLoginThirdPartLoginReceiver extends BroadcastReceiver {

    final PageLogin page;

    PageLoginThirdPartLoginReceiver(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT)) {
            this.page.handler.removeMessages(5);
            String uid = intent.getStringExtra("uid");
            String hash = intent.getStringExtra("password");
            if (uid == null || "".equals(uid)) {
                this.page.handler.sendEmptyMessage(8);
                PageLogin.handleThirdPartLoginFail(this.page, hash);
                return;
            }
            Intent loginIntent = new Intent();
            App.isUserLogoff = false;
            App.dbUtil.saveSystemSetting(App.isUserLogoff);
            // The logoff flag goes to both App.dbUtil and App.settings; commit() writes the
            // preference synchronously on this thread.
            App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            App.isAlreadyLogoff = false;
            App.weixinHeadUrl = null;
            App.loginIsPhone = false;
            loginIntent.setAction(Events.ACTION_CONNECT_TO_XMPP_SERVER);
            App.myAccount.setLoginType(this.page.loginType);
            App.myAccount.setUsername(uid);
            App.myAccount.setPassword(hash);
            this.page.sendBroadcast(loginIntent);
            this.page.handler.sendEmptyMessageDelayed(5, 30000);
        }
    }
}
