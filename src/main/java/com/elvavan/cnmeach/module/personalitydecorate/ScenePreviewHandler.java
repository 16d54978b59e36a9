package com.elvavan.cnmeach.module.personalitydecorate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 comes when the countdown is over: the countdown goes away and the scene stays.
 */
class ScenePreviewHandler extends Handler {
    final ScenePreviewActivity activity;

    ScenePreviewHandler(ScenePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.countDownView.setVisibility(View.GONE);
            activity.countDownBgView.setVisibility(View.GONE);
        }
    }
}
