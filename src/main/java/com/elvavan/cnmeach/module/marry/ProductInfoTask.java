/*
 * Builds one get IQ in the "marriage" element with namespace
 * "jabber:moblove:marriage:wedding:info", carrying the activity's jid and marJid. It is sent from
 * the background thread.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/** Asks for the wedding record of the couple (jid and marJid); the answer comes back as a WEDDING_INFO event. */
class ProductInfoTask extends AsyncTask<String, Void, Void> {
    final ProposeActivity activity;

    ProductInfoTask(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        // A null jid or marJid is left out of the request rather than sent empty; with only jid
        // set, the IQ carries one param.
        add(list, "jid", activity.jid);
        add(list, "marjid", activity.marJid);
        // No result is returned; the server's reply arrives separately from this task.
        XmppSender.send(XmppSender.buildGetIq(list, "marriage", "jabber:moblove:marriage:wedding:info"));
        return null;
    }

    /**
     * Adds a named param only when the value is not null.
     */
    private static void add(ArrayList<XmppParam> list, String name, String value) {
        if (value != null) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            list.add(param);
        }
    }
}
