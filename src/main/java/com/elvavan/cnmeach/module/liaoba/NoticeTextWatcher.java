/*
 * Keeps the activity's limitText counter equal to the notice length after each edit; the before
 * and during callbacks do nothing.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many characters of the notice are typed. */
class NoticeTextWatcher implements TextWatcher {
    final SettingChatBarNoticeActivity activity;

    NoticeTextWatcher(SettingChatBarNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts UTF-16 chars, so an emptied field shows "0".
        activity.limitText.setText(String.valueOf(s.length()));
    }
}
