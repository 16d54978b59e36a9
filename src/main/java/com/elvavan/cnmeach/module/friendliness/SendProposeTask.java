package com.elvavan.cnmeach.module.friendliness;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Before proposing to a user who already has a marriage record, asks for that record
 * ("jabber:moblove:marriage:wedding:info" by its marry id); the answer comes back to
 * SelectProposeObjectActivity.handleWeddingInfo.
 */
class SendProposeTask extends AsyncTask<String, Void, Void> {
    final SelectProposeObjectActivity activity;
    final String marryId;

    SendProposeTask(SelectProposeObjectActivity activity, String marryId) {
        this.activity = activity;
        this.marryId = marryId;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoadingProgress();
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
