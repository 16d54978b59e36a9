package com.elvavan.cnmeach.module.protect;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Starts making a sincerity stone with the protected user at the protection's level
 * ("jabber:moblove:marriage:stone:make"); the answer comes back as NOTIFY_UI_MADE_STONE_RESULT.
 */
class MadeStoneTask extends AsyncTask<String, Void, Void> {
    final ProtectInfoActivity activity;

    MadeStoneTask(ProtectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam jid = new XmppParam("jid");
        jid.setValue(activity.jid);
        list.add(jid);
        XmppParam level = new XmppParam("level");
        level.setValue(String.valueOf(activity.level));
        list.add(level);
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:stone:make"));
        return null;
    }
}
