package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** The publish button: opens the send screen of the current plaza. */
class PlazaPublishClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    PlazaPublishClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gotoSend(null, null, null);
    }
}
