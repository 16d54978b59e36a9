package com.elvavan.cnmeach.module.protect;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * The stone with the partner broke: makes a new one at the same level
 *  ("jabber:moblove:marriage:stone:make"); the answer comes back as NOTIFY_UI_MADE_STONE_RESULT
 * with the new stone.
 */
class LoadLookStoneTask extends AsyncTask<String, Void, Void> {
    final MadeSincerityStoneActivity activity;

    LoadLookStoneTask(MadeSincerityStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam jid = new XmppParam("jid");
        jid.setValue(activity.partnerJid);
        list.add(jid);
        XmppParam level = new XmppParam("level");
        level.setValue(String.valueOf(activity.stone != null ? activity.stone.getLevel() : activity.level));
        list.add(level);
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:stone:make"));
        return null;
    }
}
