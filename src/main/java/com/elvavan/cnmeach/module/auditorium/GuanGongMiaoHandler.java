package com.elvavan.cnmeach.module.auditorium;

import android.os.Handler;
import android.os.Message;

/** Message 0 sends the ranks the members were given (seniority by order and sex). */
class GuanGongMiaoHandler extends Handler {
    final GuanGongMiaoActivity activity;

    GuanGongMiaoHandler(GuanGongMiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.requestSetSwornRank();
        }
    }
}
