package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Reads my stored info (the vcard kept on the phone); while my info in memory is still empty (no
 * answer from the server yet) the stored one is taken, keeping the jid I signed in with, and the
 * menu shows it (avatar, nick, VIP, fame and organization).
 */
class LoadTaskThree extends AsyncTask<String, String, User> {
    final LeftMenuView leftMenuView;

    LoadTaskThree(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    protected User doInBackground(String... params) {
        return AccountManager.loadMyVcard();
    }

    @Override
    protected void onPostExecute(User result) {
        super.onPostExecute(result);
        if (result == null) {
            return;
        }
        if (App.myVcard == null || App.myVcard.getNick() == null || App.myVcard.getNick().length() == 0) {
            if (App.myVcard != null && App.myVcard.getJid() != null) {
                result.setJid(App.myVcard.getJid());
            }
            App.myVcard = result;
        }
        leftMenuView.refreshMyInfo();
    }
}
