package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * After a prop was set in use or out of use, fetches the bubble list again and refreshes the
 * own vcard so the chat shows the bubble in use.
 */
class ChatBubbleReceiver extends BroadcastReceiver {
    final ChatBubbleSettingActivity activity;

    ChatBubbleReceiver(ChatBubbleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reportPageOpen();
        activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
    }
}
