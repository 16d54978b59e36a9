/*
 * Checked-change listener holding a GiftPopWindow; its handler body is empty, so a change triggers
 * no action here.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GiftPopWindow window;

    CheckedChangeListener(GiftPopWindow window) {
        this.window = window;
    }

    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
    }
}
