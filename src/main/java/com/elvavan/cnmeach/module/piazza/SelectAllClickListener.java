/*
 * Applies the filter that shows all tweets (request type 0), after closing the filter popup.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup: shows all tweets (request type 0). */
class SelectAllClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectAllClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup may not exist yet; the filter still runs either way.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        PlazaUiHandler.filter(fragment, 0);
    }
}
