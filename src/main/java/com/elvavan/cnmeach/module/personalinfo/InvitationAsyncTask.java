package com.elvavan.cnmeach.module.personalinfo;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Asks for the details of the shown user's wedding off the main thread. The answer comes as
 * handleReuqestWedDetailsInfo, which opens the wedding hall.
 */
class InvitationAsyncTask extends AsyncTask<String, Void, Void> {
    final NewFriendInfo activity;

    InvitationAsyncTask(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam param = new XmppParam("marryid");
        param.setValue(activity.mUser.getRelation().getMarryId());
        list.add(param);
        XmppSender.send(XmppSender.buildGetIq(list, "marriage", "jabber:moblove:marriage:request:info"));
        return null;
    }
}
