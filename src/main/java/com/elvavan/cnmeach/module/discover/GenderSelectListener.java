/*
 * Applies a choice from the gender dialog. The Cancel label is ignored, and so is any choice made
 * while sending data is off.
 */
package com.elvavan.cnmeach.module.discover;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

class GenderSelectListener implements OptionDialog.DialogItemListener {
    final NewFaXianFragment fragment;
    final String[] labels;

    GenderSelectListener(NewFaXianFragment fragment, String[] labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void onItemClick(int index) {
        // index is assumed to be within labels, the same array the dialog was built from.
        String label = labels[index];
        if (!fragment.getString(R.string.string_cancel).equals(label)) {
            if (App.isSendDataEnable()) {
                fragment.genderIndex = index;
                // commit writes the setting synchronously, so "lookGender" holds the new index
                // before the request is sent.
                App.settings.edit().putInt("lookGender", fragment.genderIndex).commit();

                // Resetting the page before the request makes the new filter start at the first
                // page, not mid-list.
                fragment.pageStart = 0;

                fragment.requestLookData();
            }
        }
    }
}
