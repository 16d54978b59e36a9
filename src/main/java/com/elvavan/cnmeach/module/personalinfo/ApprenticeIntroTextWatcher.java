package com.elvavan.cnmeach.module.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters of the invitation are left and cuts the text at the limit.
 */
class ApprenticeIntroTextWatcher implements TextWatcher {
    final ApprenticeActivity activity;
    int maxLength;

    ApprenticeIntroTextWatcher(ApprenticeActivity activity) {
        this.activity = activity;
        // The same limit as the personal intro.
        maxLength = 50;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.wordCountView.setText((maxLength - s.length()) + "");
        int selectionEnd = activity.introEdit.getSelectionEnd();
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            activity.introEdit.setText(s);
            activity.introEdit.setSelection(Math.min(selectionEnd, maxLength));
        }
    }
}
