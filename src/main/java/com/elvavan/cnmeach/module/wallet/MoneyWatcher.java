package com.elvavan.cnmeach.module.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the card amount typed so far, to fill it in when the recharge screen opens again.
 */
class MoneyWatcher implements TextWatcher {
    private final NewRechageActivity activity;

    MoneyWatcher(NewRechageActivity activity) {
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
        NewRechageActivity.presetMoney = s.toString();
    }
}
