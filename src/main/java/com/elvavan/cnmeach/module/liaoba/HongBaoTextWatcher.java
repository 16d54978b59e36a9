package com.elvavan.cnmeach.module.liaoba;

import android.text.Editable;
import android.text.TextWatcher;

/** The send button is enabled only while both the count and the amount are filled in. */
class HongBaoTextWatcher implements TextWatcher {
    final SendHongBaoActivity activity;

    HongBaoTextWatcher(SendHongBaoActivity activity) {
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
        activity.sendButton.setEnabled(activity.hongbaoNumEdit.getText().length() > 0
                && activity.amountEdit.getText().length() > 0);
    }
}
