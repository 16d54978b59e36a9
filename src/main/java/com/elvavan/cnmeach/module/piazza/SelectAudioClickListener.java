/*
 * Applies the voice-tweet filter (request type 10) for the plaza list.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup: shows voice tweets (request type 10). */
class SelectAudioClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectAudioClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, so it does not stay over the list the filter redraws.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        PlazaUiHandler.filter(fragment, 10);
    }
}
