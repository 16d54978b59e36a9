/*
 * Applies a choice from the gender option dialog. Any label except the cancel text is stored as
 * lookGender by its index, saved under "lookGender", and followed by a UI update and a fresh user
 * request.
 */
package com.elvavan.cnmeach.module.discover;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

class GenderChoiceListener implements OptionDialog.DialogItemListener {
    final FaXianFragment fragment;

    final String[] options;

    GenderChoiceListener(FaXianFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onChoiceSelected(int postion) {
        String res = fragment.getString(R.string.string_cancel);
        // Cancel is detected by matching the label's text, not its position in the array.
        if (!res.equals(options[postion])) {
            // When sending data is disabled, the old choice is kept and nothing is saved.
            if (!App.isSendDataEnable()) {
                return;
            }
            fragment.lookGender = postion;
            App.settings.edit().putInt("lookGender", fragment.lookGender).commit();
            fragment.onGenderChanged();
            fragment.requestUsers(true);
        }
    }
}
