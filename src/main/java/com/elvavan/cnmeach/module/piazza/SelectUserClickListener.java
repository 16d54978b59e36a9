/*
 * Applies the user-tweet filter (request type 2), after closing the filter popup.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup: shows users' tweets (request type 2). */
class SelectUserClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectUserClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup may be null; the filter call does not depend on it.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        PlazaUiHandler.filter(fragment, 2);
    }
}
