package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Asks for the protectors of jid ("list:in"); the answer comes back as
 * NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT to the screen's receiver.
 */
class ProtectorListTask extends AsyncTask<String, Void, Void> {
    final MyProtectActivity activity;
    final String jid;

    ProtectorListTask(MyProtectActivity activity, String jid) {
        this.activity = activity;
        this.jid = jid;
    }

    @Override
    protected Void doInBackground(String... params) {
        Intent intent = new Intent(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
        intent.putExtra("jid", jid);
        activity.sendBroadcast(intent);
        return null;
    }
}
