/*
 * Runs on a background thread. It reads the proposal choices held in ProposeActivity's fields,
 * turns each one into a named XmppParam, and sends them all as one set IQ under "marriage". The
 * task uses no arguments and returns nothing.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/** Sends the proposal to marJid with the chosen style, robe, ring, background and gift; the answer comes back to ProposeActivity.handleReuqestJiehun. */
class AgreeJiehunTask extends AsyncTask<String, Void, Void> {
    final ProposeActivity activity;

    AgreeJiehunTask(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        add(list, "jid", activity.marJid);
        add(list, "style", activity.styleId);
        add(list, "robe", activity.robeId);
        add(list, "ring", activity.ringId);
        add(list, "background", activity.backgroundId);
        add(list, "cenli", activity.cenliId);
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:request:send"));
        return null;
    }

    /**
     * Leaves out null values, so an unchosen field sends no parameter at all rather than an empty
     * one.
     */
    private static void add(ArrayList<XmppParam> list, String name, String value) {
        if (value != null) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            list.add(param);
        }
    }
}
