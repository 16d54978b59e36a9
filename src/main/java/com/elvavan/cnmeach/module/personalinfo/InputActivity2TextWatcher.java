/*
 * Keeps InputActivity2's counter label in step with the input, showing the current length against
 * 30.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;

class InputActivity2TextWatcher implements TextWatcher {
    final InputActivity2 activity;

    InputActivity2TextWatcher(InputActivity2 activity) {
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
        // After each edit the label reads, for example, "12/30" for 12 characters; this method
        // doesn't cut the text.
        activity.limitText.setText(s.toString().length() + "/30");
    }

}
