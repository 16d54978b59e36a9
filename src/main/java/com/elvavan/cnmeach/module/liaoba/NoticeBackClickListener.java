/*
 * Back handler of SettingChatBarNoticeActivity: it only finishes the activity, so saveNotice is
 * never called and the typed notice is dropped.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/** Leaves the notice editor without saving. */
class NoticeBackClickListener implements View.OnClickListener {
    final SettingChatBarNoticeActivity activity;

    NoticeBackClickListener(SettingChatBarNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
