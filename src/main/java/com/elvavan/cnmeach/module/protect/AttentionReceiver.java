/*
 * Broadcast receiver for AttentionSettingActivity that handles two results. The loaded attention
 * settings are copied into the activity's four string fields and passed to updateSwitches. The
 * result of changing a setting only toasts a failure message. Both paths first dismiss the loading
 * progress.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.AttentionSetting;

/**
 * The attention settings ("myAttention", an AttentionSetting) fill the four rows; a row whose
 * value is empty stays hidden. A failed setting shows the server's message ("msg").
 */
class AttentionReceiver extends BroadcastReceiver {
    final AttentionSettingActivity activity;

    AttentionReceiver(AttentionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The progress closes for any action with a name, including ones that neither branch
        // handles.
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_REQUEST_MY_ATTENTION_RESULT)) {
            AttentionSetting setting = (AttentionSetting) intent.getSerializableExtra("myAttention");
            // A nonzero code or a missing setting leaves the screen as it was; a missing code
            // extra reads as 0.
            if (intent.getIntExtra("code", 0) != 0 || setting == null) {
                return;
            }
            activity.initViews();
            activity.onlineAttentionStr = setting.getOnlineAttentionStr();
            activity.wordSignAttentionStr = setting.getWordSignAttentionStr();
            activity.audioSignAttentionStr = setting.getAudioSignAttentionStr();
            activity.photosAttentionStr = setting.getPhotosAttentionStr();
            activity.updateSwitches(activity.onlineAttentionStr, activity.wordSignAttentionStr,
                    activity.audioSignAttentionStr, activity.photosAttentionStr);
        } else if (action.equals(Events.NOTIFY_UI_SETTING_MY_ATTENTION_RESULT)) {
            String msg = intent.getStringExtra("msg");
            // A success (code 0) shows nothing, and a failure with a null or empty message is
            // silent too.
            if (intent.getIntExtra("code", 0) != 0 && !StringUtil.isEmpty(msg)) {
                ToastManager.getInstance().showToast(msg);
            }
        }
    }
}
