package com.elvavan.cnmeach.notused;

import android.os.Handler;
import android.os.Message;

/** 0: a new mission list arrived, show it; 1: the request failed, stop the loading mark. */
class MissionHandler extends Handler {
    private final NewRewardMissionActivity activity;

    MissionHandler(NewRewardMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.refreshList();
        } else if (msg.what == 1) {
            activity.onLoadFinished();
        }
    }
}
