package com.elvavan.cnmeach.module.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches between the send button (text typed) and the add button (empty input), and tells the
 * partner whether I am typing.
 */
class ChatEditTextWatcher implements TextWatcher {
    final ChatMain chatMain;

    ChatEditTextWatcher(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        chatMain.updateInputMode(ChatMain.BTN_WRITE);
        chatMain.sendTypingState(s.toString().trim().length() > 0);
    }
}
