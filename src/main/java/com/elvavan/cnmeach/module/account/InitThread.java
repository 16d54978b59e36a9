package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;

/**
 * Start-up work of the account screen, off the main thread: the last account is read back (so
 * its name can be offered again) and the previous session's chat tasks are dropped. Then the
 * login buttons are shown (message 3).
 */
class InitThread extends Thread {

    final GetAccountActivity activity;

    InitThread(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (App.dbUtil != null) {
                net.dalrira.Account saved = App.dbUtil.loadMyAccount();
                if (saved != null) {
                    App.myAccount = saved;
                }
            }
            App.removeAllDatingTask(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(3);
    }
}
