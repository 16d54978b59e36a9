/*
 * Handles messages for the invite-user screen without reading them: any message dismisses the
 * loading dialog and refreshes the activity's list adapter.
 */
package com.elvavan.cnmeach.module.invite;

import android.os.Handler;
import android.os.Message;

class InviteUserHandler extends Handler {
    final InviteUserActivity activity;

    InviteUserHandler(InviteUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingProgress();

        activity.adapter.notifyDataSetChanged();
    }
}
