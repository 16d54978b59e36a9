package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** The game entry: opens or closes the row of plaza games. */
class PlazaGameClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    PlazaGameClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.interactLayout == null) {
            return;
        }
        fragment.interactLayout.setVisibility(fragment.interactLayout.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
    }
}
