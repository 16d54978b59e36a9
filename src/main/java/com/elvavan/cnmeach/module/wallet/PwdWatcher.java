package com.elvavan.cnmeach.module.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the card password typed so far, to fill it in when the recharge screen opens again.
 */
class PwdWatcher implements TextWatcher {
    private final NewRechageActivity activity;

    PwdWatcher(NewRechageActivity activity) {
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
        NewRechageActivity.presetPwd = s.toString();
    }
}
