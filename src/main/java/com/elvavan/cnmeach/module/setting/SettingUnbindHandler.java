/*
 * Broadcasts ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT through the activity for every message it
 * receives. The message's what, args and obj are never read, so any message triggers the same
 * request.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.entity.Events;

class SettingUnbindHandler extends Handler {
    final SystemSettingActivity activity;

    SettingUnbindHandler(final SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT);
        activity.sendBroadcast(intent);
    }
}
