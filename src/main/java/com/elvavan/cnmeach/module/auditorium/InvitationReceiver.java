package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * The answer to asking for a wedding invitation: code 0 shows the success dialog, another code
 * the server's message ("msg"). The recharge list only ends the waiting.
 */
class InvitationReceiver extends BroadcastReceiver {
    final LiTangActivity activity;

    InvitationReceiver(LiTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_INVICATION_RESULT)) {
            if (intent.getIntExtra("code", 0) == 0) {
                if (activity.selectedWedding != null) {
                    activity.showInvitationSuccessDialog();
                }
            } else {
                String msg = intent.getStringExtra("msg");
                if (!StringUtil.isEmpty(msg)) {
                    ToastManager.getInstance().showToast(msg);
                }
            }
        }
    }
}
