package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup, bottom row: switches between my organization's plaza and the viewed one. */
class SelectOrgClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectOrgClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        fragment.resetPlazaRequest();
    }
}
