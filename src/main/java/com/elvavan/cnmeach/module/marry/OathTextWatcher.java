package com.elvavan.cnmeach.module.marry;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many characters the oath may still take (100 at most) and cuts what goes past. */
class OathTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 100;
    final EditTxtOathActivity activity;

    OathTextWatcher(EditTxtOathActivity activity) {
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
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
        }
        activity.wordCountView.setText(String.valueOf(MAX_LENGTH - s.length()));
    }
}
