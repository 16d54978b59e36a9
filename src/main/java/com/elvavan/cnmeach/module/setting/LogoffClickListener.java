/*
 * Logs the user out once the logoff dialog is confirmed. It stops running timers and tasks and
 * broadcasts a request to finish all chat tasks. It then resets the cached version strings to "0",
 * both in the static App fields and in App.settings. The logoff flag is stored in memory, in the
 * database and in preferences. The account is replaced by an empty one that keeps only the
 * username. Finally it clears the top activities and opens GetAccountActivity in place of the
 * settings screen.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.PlazaFreeTimer;
import com.elvavan.cnmeach.common.util.datingmatches.business.DatingProfileBusiness;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.show.activity.RoseCdHandler;

import net.dalrira.Account;
import net.calnovan.TalreraService;

class LogoffClickListener implements OptionDialog.DialogCallback {
    final SystemSettingActivity activity;
    final AlertDialogCreator dialogCreator;

    LogoffClickListener(final SystemSettingActivity activity, final AlertDialogCreator dialogCreator) {
        this.activity = activity;
        this.dialogCreator = dialogCreator;
    }

    @Override
    public void onLogoffConfirmed() {
        RoseCdHandler.getDefault().stop();
       this.dialogCreator.dismissDialog();
       App.isAlreadyLogoff = true;
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);
        activity.sendBroadcast(intent);
        // Each version is reset twice, in the static field and under a preference key with the
        // same name, and commit() writes it synchronously. This keeps the in-memory value and the
        // stored value equal. Keys such as "forbiddentVersio" must match wherever they are read.
        App.FAVORITE_FORMY_VERSION = "0";
        App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
        App.FAVORITE_TOMY_VERSION = "0";
        App.settings.edit().putString("FAVORITE_TOMY_VERSION", App.FAVORITE_TOMY_VERSION).commit();
        TalreraService.lastid = -1;
        TalreraService.reqtype = 0;
        PlazaFragment.isFirstOpen = true;
        App.removeAllDatingTask(true);
        PlazaFreeTimer.stopTimer();
        // Message 1 goes through the activity's handler looper at least 100 ms later, so it is
        // handled after this method has returned.
        this.activity.handler.sendEmptyMessageDelayed(1, 100);
        App.settings.edit().putInt("recommendcount", 0).commit();
        App.settings.edit().putString("propsVersion", "0").commit();
        App.propsVersion = "0";
        App.settings.edit().putString("giftVersion", "0").commit();
        App.giftVersion = "0";
        App.settings.edit().putString("chatsencesversion", "0").commit();
        App.chatsencesversion = "0";
        App.settings.edit().putString("forbiddentVersio", "0").commit();
        App.forbiddentVersio = "0";
        AccountManager.setSuccessDateTime(0);
        // The startup screens shown in this document send the user to GetAccountActivity while
        // App.isUserLogoff is true. The flag is therefore persisted in both the database and
        // preferences.
        App.isUserLogoff = true;
        App.dbUtil.saveSystemSetting(App.isUserLogoff);
        App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
        // App.myAccount must be non-null here. Only the username is copied into the fresh Account
        // that is saved, so every other account field is cleared.
        Account account = App.myAccount;
        String username = account.getUsername();
        App.myAccount = new Account();
        App.myAccount.setUsername(username);
        App.dbUtil.saveMyAccount(App.myAccount);
        DatingProfileBusiness.getInstance().setData(null);
        App.settings.edit().putInt("taskcompletecount", 0).commit();
        App.settings.edit().putString("bind_erea", "").commit();
        // Top activities are killed before GetAccountActivity is started. This screen then
        // finishes without a transition, so the account screen is left in front.
        App.killTopActivities();
        Intent accountIntent = new Intent(this.activity, GetAccountActivity.class);
        this.activity.startMyActivity(accountIntent);
        this.activity.myNoTranstionFinish();
    }
}
