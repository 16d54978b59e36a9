package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import com.elvavan.cnmeach.common.constants.IntentActions;

/**
 * The experience notice for a user was queued: asks the service to refresh that user (so the notice goes
 * once the user's state is known).
 */
class WaiterNoticeTask  {
    final ChatBarActivity activity;

    WaiterNoticeTask(ChatBarActivity activity) {
        this.activity = activity;
    }

    void start(String... jids) {
        for (String jid : jids) {
            Intent intent = new Intent(IntentActions.ACTION_USER_INFO);
            intent.putExtra("jid", jid);
            activity.sendBroadcast(intent);
        }
    }
}
