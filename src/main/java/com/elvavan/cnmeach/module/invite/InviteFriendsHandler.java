/*
 * Handles result messages on the invite screen's handler: it clears the activity's pending-request
 * flag and loading dialog, then either starts sharing for the type in the message or shows a
 * save-failure toast.
 */
package com.elvavan.cnmeach.module.invite;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class InviteFriendsHandler extends Handler {
    final InviteFriendsActivity activity;

    InviteFriendsHandler(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reset before the switch, so every message, even one with an unknown code, ends the
        // pending request state.
        activity.requesting = false;
        activity.dismissLoadingProgress();
        switch (msg.what) {
            case 1:
                // The bundle key "type" and code 1 match what the share callback puts in its
                // success message.
                int type = msg.getData().getInt("type");
                activity.shareByType(type);
                break;
            case 2:
                ToastManager.getInstance().showToast(activity.getString(R.string.string_save_fail));
                break;
        }
    }
}
