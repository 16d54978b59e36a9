/*
 * Attached to an InputActivity but reacts to no text event: all three TextWatcher callbacks have
 * empty bodies, so edits trigger nothing here.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;

class InputActivityTextWatcher implements TextWatcher {
    final InputActivity activity;

    InputActivityTextWatcher(InputActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
