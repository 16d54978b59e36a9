/*
 * Reports a finished mission whenever any message arrives: a broadcast asks for the reward, then
 * an HTTP request carrying the account name and token tells the server.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import net.calnovan.HttpDataAsynHelper;

/**
 * Handler for processing finish task messages.
 */
class FinishTaskHandler extends Handler {

    final BaseActivity activity;
    
    FinishTaskHandler(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // The broadcast and the request both carry activity.mMissionId, and the request's reply is
        // handled by the activity's finishTaskCallback.
        Intent it = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
        it.putExtra("type", "finishtask");
        it.putExtra("id", activity.mMissionId);
        activity.sendBroadcast(it);
        String url = activity.genShareWebUrl(activity.shareChannel);
        HttpDataAsynHelper.requestWithCallback(App.myAccount.getUsername(),
                                              App.myAccount.getToken(), activity.mMissionId, url, activity.finishTaskCallback);
    }
}
