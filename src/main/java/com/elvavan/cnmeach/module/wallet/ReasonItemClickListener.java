package com.elvavan.cnmeach.module.wallet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking one of the other ways to get gold shows how it goes.
 */
class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    private final RechargeFragment fragment;

    ReasonItemClickListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.currentReasonIndex = position;
        fragment.showReason();
    }
}
