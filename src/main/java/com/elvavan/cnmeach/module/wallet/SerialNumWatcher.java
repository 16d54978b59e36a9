package com.elvavan.cnmeach.module.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the card number typed so far, to fill it in when the recharge screen opens again.
 */
class SerialNumWatcher implements TextWatcher {
    private final NewRechageActivity activity;

    SerialNumWatcher(NewRechageActivity activity) {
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
        NewRechageActivity.presetSerialNum = s.toString();
    }
}
