/*
 * HTTP callback for a subscription purchase that turns each outcome into a message for the
 * screen's dataHandler: what 0 for success, or what 1 for failure with the status code or -1 in
 * arg1.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Bundle;
import android.os.Message;

import net.calnovan.HttpDataAsynHelper;
import net.dalrira.HttpResultWrap;

/**
 * The answer to buying a subscription package, passed to the screen's data handler (this runs
 * on the request's worker thread).
 */
class SubscribeBuyCallback implements HttpDataAsynHelper.HttpDataCallback {
    final SettingSubscribeNoticeActivity activity;

    SubscribeBuyCallback(SettingSubscribeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResultWrap res) {
        Message msg = activity.dataHandler.obtainMessage();
        // Only result code 200 counts as success; a null result is a failure with arg1 set to -1.
        if (res != null && res.getResultCode() == 200) {
            msg.what = 0;
        } else {
            msg.what = 1;
            msg.arg1 = res == null ? -1 : res.getResultCode();
        }
        activity.dataHandler.sendMessage(msg);
    }

    @Override
    public void onError(Exception e) {
        Message msg = activity.dataHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = -1;
        activity.dataHandler.sendMessage(msg);
    }

    @Override
    public void onBundle(Bundle bundle) {
    }
}
