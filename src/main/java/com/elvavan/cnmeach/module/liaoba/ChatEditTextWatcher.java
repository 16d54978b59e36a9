/*
 * Keeps the input bar's send and add buttons in step with the text: after each change exactly one
 * of the two shows, chosen by whether the input is blank.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * While the input holds text the send button shows, else the add button.
 */
class ChatEditTextWatcher implements TextWatcher {
    final ChatBarActivity activity;

    ChatEditTextWatcher(ChatBarActivity activity) {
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
        // Text of only spaces counts as blank, as StringUtil.isBlank judges it, so it shows the
        // add button and not send.
        boolean blank = StringUtil.isBlank(s.toString());
        activity.sendButton.setVisibility(blank ? View.GONE : View.VISIBLE);
        activity.addButton.setVisibility(blank ? View.VISIBLE : View.GONE);
    }
}
