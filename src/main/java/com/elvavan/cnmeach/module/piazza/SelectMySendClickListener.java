/*
 * Applies the filter for the user's own tweets (request type 4).
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup: shows my own tweets (request type 4). */
class SelectMySendClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectMySendClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, so it does not stay over the list the filter redraws.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        PlazaUiHandler.filter(fragment, 4);
    }
}
