package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.common.view.GiftItemView;

/** Another plaza got new messages: the plaza tab (0) or the organization tab (1) blinks its indicator. */
class PlazaTabRunnable implements Runnable {
    final PlazaFragment fragment;
    final int tabType;

    PlazaTabRunnable(PlazaFragment fragment, int tabType) {
        this.fragment = fragment;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        View indicator = tabType == 0 ? fragment.orgTabIndicator : fragment.rootView3;
        if (indicator != null && fragment.getActivity() != null) {
            GiftItemView.show(indicator);
        }
    }
}
