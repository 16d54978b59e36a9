package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * The chosen picture was uploaded ("path", "lFileid"): the love message goes out with the
 * picture's file id and the typed text.
 */
class UploadResultReceiver extends BroadcastReceiver {
    final EditLoveMsgActivity activity;

    UploadResultReceiver(EditLoveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS.equals(intent.getAction())) {
            return;
        }
        String path = intent.getStringExtra("path");
        if (StringUtil.isEmpty(path) || !path.equals(activity.selectedPicPath)) {
            return;
        }
        activity.dismissLoadingProgress();
        activity.picUrl = intent.getStringExtra("lFileid");
        activity.sendLoveMsg(activity.inputText.getText().toString(), activity.picUrl);
    }
}
