/*
 * Handles main-thread messages for the praise screen. A message with what 114 opens
 * SendPraiseActivity using the Intent carried in obj. After that, every message sets the praise
 * unread flag, whatever its what value.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;

class PraiseMessageHandler extends Handler {
    final EvaluateActivity activity;

    PraiseMessageHandler(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = null;
        if (msg.obj != null) {
            intent = (Intent) msg.obj;
        }
        switch (msg.what) {
            case 114:
                intent.setClass(this.activity, SendPraiseActivity.class);
                // Extras already on the passed Intent are kept, and isSetResultRequest false is
                // added to them.
                intent.putExtra("isSetResultRequest", false);
                this.activity.startMyActivity(intent);
                break;
        }
        App.setDatingTaskUnreadMsg("praise", true);
    }
}
