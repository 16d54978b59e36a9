package com.elvavan.cnmeach.module.marry;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/** Asks for the wedding items one can choose when proposing (styles, robes, rings, backgrounds, gifts); the answer comes back as NOTIFY_UI_GET_MARRY_PROPS_LIST_RESULT. */
class LoadMarryStatusTask extends AsyncTask<String, Void, Void> {
    final ProposeActivity activity;

    LoadMarryStatusTask(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        add(list, "jid", activity.marJid);
        XmppSender.send(XmppSender.buildGetIq(list, "marriage", "jabber:moblove:marriage:props:list"));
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
