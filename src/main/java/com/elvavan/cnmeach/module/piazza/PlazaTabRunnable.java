package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** A tweet came for the plaza that is not shown: its tab (0 the public plaza, 1 the organization's) shows the new-message mark. */
class PlazaTabRunnable implements Runnable {
    final PlazaFragment fragment;
    final int tabType;

    PlazaTabRunnable(PlazaFragment fragment, int tabType) {
        this.fragment = fragment;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        View mark = tabType == 0 ? fragment.newMessageText : fragment.badgeText;
        if (mark != null && fragment.getActivity() != null) {
            mark.setVisibility(View.VISIBLE);
        }
    }
}
