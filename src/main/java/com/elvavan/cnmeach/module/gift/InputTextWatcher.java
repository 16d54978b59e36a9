/*
 * A TextWatcher on the gift editor's note field. Only afterTextChanged acts, and it trims the
 * Editable in place.
 */
package com.elvavan.cnmeach.module.gift;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * Keeps the gift's note to at most 50 characters (the editor's MAX_NOTE_LENGTH); longer text is
 * cut back with a hint.
 */
class InputTextWatcher implements TextWatcher {
    private static final int MAX_NOTE_LENGTH = 50;

    private final EditGiftAcitivty activity;

    InputTextWatcher(EditGiftAcitivty activity) {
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
        // For example, pasting up to 53 characters deletes indices 50 to 52, leaving 50. The
        // deletion fires afterTextChanged again, but the length is then 50, so it stops.
        if (s.length() > MAX_NOTE_LENGTH) {
            s.delete(MAX_NOTE_LENGTH, s.length());
            ToastManager.getInstance().showHint(
                    activity.getString(R.string.string_edit_gift_for_no_msg));
        }
    }
}
