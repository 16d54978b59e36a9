/*
 * Applies the filter for tweets that mention the user (request type 3).
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup: shows tweets that @ me (request type 3). */
class SelectMyClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectMyClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup may be null; the filter call does not depend on it.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        PlazaUiHandler.filter(fragment, 3);
    }
}
