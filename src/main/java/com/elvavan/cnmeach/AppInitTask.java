/*
 * Runnable that sets up the App's shared static state: it loads the stored account, resets the
 * logoff and first-use flags when no user is known, then initializes the server configuration,
 * smiley helper, input method manager, system settings, media manager, praise texts, strings,
 * share manager and app icons.
 */
package com.elvavan.cnmeach;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.SmileyUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.talrera.common.share.core.ShareManager;
import com.talrera.lib.media.MediaManager;

class AppInitTask
  implements Runnable
{
  final App app;

  AppInitTask(App app)
  {
    this.app = app;
  }

  @Override
  public void run()
  {
    // Must run first, because the check below reads App.myAccount.
    App.myAccount = App.dbUtil.loadMyAccount();
    // The flags are reset only when the vcard nickname is empty and the account has no username;
    // each flag is written to the preferences, and the logoff flag also to the database.
    if ((App.myVcard.getNick().length() == 0) && (App.myAccount.getUsername() == null))
    {
      App.isUserLogoff = true;
      App.dbUtil.saveSystemSetting(App.isUserLogoff);
      App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
      App.isFirstUse = true;
      App.settings.edit().putBoolean("first", App.isFirstUse).commit();
      App.isFirstEnterRank = true;
      App.settings.edit().putBoolean("first_enter_rank", App.isFirstEnterRank).commit();
    }
    this.app.loadServerConfigure();
    App.smileyUtil = SmileyUtil.getInstance();
    App.imm = (InputMethodManager)this.app.getSystemService(Context.INPUT_METHOD_SERVICE);
    App.sysSettings = AccountManager.loadSystemSettings();
    MediaManager.init(this.app.getApplicationContext());
    this.app.loadPraiseTexts();
    this.app.getStringInfo();
    // Defaults to false when the preference has never been stored.
    App.isTaskCompletedNotify = PreferenceUtils.getBooleanVal("isTaskCompletedNotify", false);
    ShareManager.getInstance().init(App.ctx);
    this.app.requestAppIcons();
  }
}
