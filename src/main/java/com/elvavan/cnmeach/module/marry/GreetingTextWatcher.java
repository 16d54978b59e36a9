/*
 * Trims the greeting in place after each edit, measuring it with the activity's
 * countEffectiveLength against its maxLength.
 */
package com.elvavan.cnmeach.module.marry;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the wedding greeting within maxLength characters (blank text counts as none). */
class GreetingTextWatcher implements TextWatcher {
    final EditWeddingGreetingActivity activity;

    GreetingTextWatcher(EditWeddingGreetingActivity activity) {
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
        // The test uses the effective length, but the cut is by character index. With maxLength 20
        // and 25 characters counted, everything from index 20 on is removed. The delete runs this
        // watcher again on the shorter text.
        if (activity.countEffectiveLength(s.toString()) > activity.maxLength) {
            s.delete(activity.maxLength, s.length());
        }
    }
}
