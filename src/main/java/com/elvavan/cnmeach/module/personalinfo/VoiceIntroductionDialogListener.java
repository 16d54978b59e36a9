package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * The record button of the record-your-voice-intro prompt: opens the own profile, where the voice intro is set.
 */
class VoiceIntroductionDialogListener implements View.OnClickListener {
    final NewFriendInfo activity;
    final AlertDialogCreator dialog;

    VoiceIntroductionDialogListener(NewFriendInfo activity, AlertDialogCreator dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.startMyActivity(new Intent(activity, NewPersonInfo.class));
    }
}
