/*
 * Receives the broadcast that carries share text for the invite screen. It dismisses the loading
 * dialog, and on a success code it stores the text app-wide and the link on the activity for later
 * sharing.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;

class ShareTextReceiver extends BroadcastReceiver {
    final InviteFriendsActivity activity;

    ShareTextReceiver(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Runs for every delivered intent, before the action is checked, so the loading dialog
            // closes even for a failed result.
            activity.dismissLoadingProgress();
            if (action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {

                // A missing code extra also reads as 0 and counts as success; in that case both
                // fields are set to whatever the extras hold, possibly null.
                if (intent.getIntExtra("code", 0) == 0) {
                    LogcatUtil.debug("成功拿到分享的文案咯");
                    App.inviteText = intent.getStringExtra("text");
                    activity.shareImagePath = intent.getStringExtra("link");
                }
            }
        }
    }
}
