package com.elvavan.cnmeach.module.marry;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/** Asks for the proposal (both people and the marriage record) of jid and other; the answer comes back to MarryActivity.handleReuqestWedDetailsInfo. */
class LoadWeddingInfoTask extends AsyncTask<String, Void, Void> {
    final MarryActivity activity;

    LoadWeddingInfoTask(MarryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        add(list, "jid", activity.jid);
        add(list, "marjid", activity.otherJid);
        XmppSender.send(XmppSender.buildGetIq(list, "marriage", "jabber:moblove:marriage:request:info"));
        return null;
    }

    private static void add(ArrayList<XmppParam> list, String name, String value) {
        if (value != null) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            list.add(param);
        }
    }
}
