package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Saves the notice; the screen closes when the server's answer arrives. */
class NoticeSaveClickListener implements View.OnClickListener {
    final SettingChatBarNoticeActivity activity;

    NoticeSaveClickListener(SettingChatBarNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNotice();
    }
}
