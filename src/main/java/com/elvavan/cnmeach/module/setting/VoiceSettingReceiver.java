package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class VoiceSettingReceiver extends BroadcastReceiver {
    final VoiceBroadCastSettingActivity activity;

    VoiceSettingReceiver(final VoiceBroadCastSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Loading progress is dismissed for any received action. Only the success action stores the
        // sent new-voice value and refreshes the switch.
        this.activity.dismissLoadingProgress();
        if (intent.getAction().equals(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS)) {
            App.sysSettings.setNewvoice(this.activity.sentNewVoice);

            this.activity.updateSwitchImage();
        }

    }
}
