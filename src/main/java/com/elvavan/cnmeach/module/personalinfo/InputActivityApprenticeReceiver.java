/*
 * Handles apprentice-beg results for InputActivity. It hides the loading progress first, posts a
 * SendMasterAndApprenticeEvent with the activity's jid on the default EventBus, then hands the
 * intent to handleApprenticeResult.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import de.greenrobot.event.EventBus;

import net.dalrira.event.SendMasterAndApprenticeEvent;

class InputActivityApprenticeReceiver extends BroadcastReceiver {
    final InputActivity activity;

    InputActivityApprenticeReceiver(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dismissLoadingProgress();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action
                .equals(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT)) {
            // The event is posted before handleApprenticeResult runs. It goes out for any result
            // the intent carries, not only success.
            SendMasterAndApprenticeEvent event = new SendMasterAndApprenticeEvent();
            event.jid = activity.jid;
            EventBus.getDefault().post(event);
            activity.handleApprenticeResult(intent);
        }
    }

}
