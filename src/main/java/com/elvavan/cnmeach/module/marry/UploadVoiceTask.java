package com.elvavan.cnmeach.module.marry;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Accepts the proposal with the oath ("jabber:moblove:marriage:response", agree 1): the typed
 * oath text, or the uploaded voice oath's file id when one was recorded. The answer comes back to
 * EditWeddingOathActivity.handleResponseQiuHun.
 */
class UploadVoiceTask extends AsyncTask<String, Void, Void> {
    final EditWeddingOathActivity activity;
    final String voiceFileId;

    UploadVoiceTask(EditWeddingOathActivity activity, String voiceFileId) {
        this.activity = activity;
        this.voiceFileId = voiceFileId;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        add(list, "jid", activity.user == null ? null : activity.user.getJid());
        add(list, "agree", "1");
        if (voiceFileId != null) {
            add(list, "voice", voiceFileId);
        } else if (activity.myTxtOath != null) {
            add(list, "oath", activity.myTxtOath.getText().toString());
        }
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:response"));
        return null;
    }

    static void add(ArrayList<XmppParam> list, String name, String value) {
        if (value != null) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            list.add(param);
        }
    }
}
