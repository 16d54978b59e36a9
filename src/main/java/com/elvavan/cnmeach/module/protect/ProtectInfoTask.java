/*
 * Background task that asks for one protection's details by broadcasting
 * ACTION_REQUEST_BASIC_PROTECT_INFO with the jid and protector fixed at construction. The activity
 * serves only to send the broadcast.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Asks for the protection of jid by protector; the answer comes back as
 * NOTIFY_UI_REQUEST_GET_PROTECT_INFO_RESULT to ProtectInfoReceiver.
 */
class ProtectInfoTask extends AsyncTask<String, Void, Void> {
    final ProtectInfoActivity activity;
    final String jid;
    final String protector;

    ProtectInfoTask(ProtectInfoActivity activity, String jid, String protector) {
        this.activity = activity;
        this.jid = jid;
        this.protector = protector;
    }

    @Override
    protected Void doInBackground(String... params) {
        // jid is the protected user and protector the one protecting, matching the extras that
        // ProtectInfoActivity is opened with.
        Intent intent = new Intent(Events.ACTION_REQUEST_BASIC_PROTECT_INFO);
        intent.putExtra("jid", jid);
        intent.putExtra("protector", protector);
        activity.sendBroadcast(intent);
        return null;
    }
}
