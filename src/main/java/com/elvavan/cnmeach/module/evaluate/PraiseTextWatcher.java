/*
 * Keeps the done button's icon in step with the praise field: the default icon while the text is
 * empty, the green one once it holds any character.
 */
package com.elvavan.cnmeach.module.evaluate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.elvavan.cnmeach.R;

class PraiseTextWatcher implements TextWatcher {
    final SendPraiseActivity activity;

    PraiseTextWatcher(SendPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is the same test initViews uses for the starting icon; whitespace counts as text
        // here, though sendPraise trims it.
        if (TextUtils.isEmpty(s.toString())) {
            activity.doneButton.setImageResource(R.drawable.toolbar_icon_ok_button_selector);
        } else {
            activity.doneButton.setImageResource(R.drawable.toolbar_icon_green_button_selector);
        }
    }
}
