package com.elvavan.cnmeach.module.protect;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Sends a hug ("neck") or a kiss ("kiss") to the partner to warm the stone up
 * ("jabber:moblove:marriage:heating"); the answer comes back as NOTIFY_UI_LOVE_HUG_RESULT.
 */
class SendIntimateActionTask extends AsyncTask<String, Void, Void> {
    final MadeSincerityStoneActivity activity;
    final String partnerJid;
    final String action;

    SendIntimateActionTask(MadeSincerityStoneActivity activity, String partnerJid, String action) {
        this.activity = activity;
        this.partnerJid = partnerJid;
        this.action = action;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam jid = new XmppParam("jid");
        jid.setValue(partnerJid);
        list.add(jid);
        XmppParam type = new XmppParam("type");
        type.setValue(action);
        list.add(type);
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:heating"));
        return null;
    }
}
