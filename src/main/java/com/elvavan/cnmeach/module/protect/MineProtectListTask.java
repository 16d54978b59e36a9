/*
 * Background task that sends an XMPP get IQ in the loveprotect namespace, carrying the current
 * user's jid from App.myVcard. It returns no value; the reply reaches the screen only as a
 * broadcast.
 */
package com.elvavan.cnmeach.module.protect;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Asks for the users I protect ("jabber:moblove:loveprotect:list:out"); the answer comes back
 * as NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT to the screen's receiver.
 */
class MineProtectListTask extends AsyncTask<String, Void, Void> {
    final MyProtectActivity activity;

    MineProtectListTask(MyProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam jid = new XmppParam("jid");
        // The jid is read when the task runs, so App.myVcard must be set by then.
        jid.setValue(App.myVcard.getJid());
        list.add(jid);
        XmppSender.send(XmppSender.buildGetIq(list, "loveprotect", "jabber:moblove:loveprotect:list:out"));
        return null;
    }
}
