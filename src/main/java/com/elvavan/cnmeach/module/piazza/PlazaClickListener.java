package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** A tap on a plaza view goes to the fragment's own click handling. */
class PlazaClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    PlazaClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
