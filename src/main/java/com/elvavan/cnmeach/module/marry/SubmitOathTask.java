/*
 * Sends a single set IQ in the background, built from the activity's user jid and the oath text.
 * The task returns nothing; the outcome arrives later as a server reply.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.AsyncTask;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Accepts the proposal with the typed oath ("jabber:moblove:marriage:response", agree 1); the
 * answer comes back to EditWeddingOathActivity.handleResponseQiuHun.
 */
class SubmitOathTask extends AsyncTask<String, Void, Void> {
    final EditWeddingOathActivity activity;

    SubmitOathTask(EditWeddingOathActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        // UploadVoiceTask.add skips null values, so without a user no jid parameter is sent.
        UploadVoiceTask.add(list, "jid", activity.user == null ? null : activity.user.getJid());
        UploadVoiceTask.add(list, "agree", "1");
        // Reads the EditText from the background thread. When myTxtOath is null, the oath
        // parameter is left out.
        UploadVoiceTask.add(list, "oath", activity.myTxtOath == null ? null : activity.myTxtOath.getText().toString());
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:response"));
        return null;
    }
}
