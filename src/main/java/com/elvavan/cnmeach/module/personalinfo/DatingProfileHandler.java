package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (own answers shown) sets the "next" button, message 2 (expected answers shown) the
 * "ok" button, each by whether all five answers are filled.
 */
class DatingProfileHandler extends Handler {
    final DatingProfileActivity activity;

    DatingProfileHandler(DatingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshMyNextButton();
                break;
            case 2:
                activity.refreshExpectOkButton();
                break;
        }
    }
}
