/*
 * Applies the system-tweet filter (request type 1), after closing the filter popup.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup: shows system tweets (request type 1). */
class SelectSystemClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectSystemClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup may be null; the filter call does not depend on it.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        PlazaUiHandler.filter(fragment, 1);
    }
}
