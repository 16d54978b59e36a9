package com.elvavan.cnmeach.module.personalinfo;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Asks for the wedding of a couple (by marry id) off the main thread. The answer comes as
 * handleWeddingInfo: invited guests go to the invitation, others are offered to join.
 */
class ProposeAsyncTask extends AsyncTask<String, Void, Void> {
    final NewFriendInfo activity;
    final String marryId;

    ProposeAsyncTask(NewFriendInfo activity, String marryId) {
        this.activity = activity;
        this.marryId = marryId;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam param = new XmppParam("marryid");
        param.setValue(marryId);
        list.add(param);
        XmppSender.send(XmppSender.buildGetIq(list, "marriage", "jabber:moblove:marriage:wedding:info"));
        return null;
    }
}
