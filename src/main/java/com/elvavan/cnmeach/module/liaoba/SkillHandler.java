package com.elvavan.cnmeach.module.liaoba;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A skill animation ran its time: obj is the animation view, hidden again.
 */
class SkillHandler extends Handler {
    final ChatBarActivity activity;

    SkillHandler(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof View) {
            ((View) msg.obj).setVisibility(View.GONE);
        }
    }
}
