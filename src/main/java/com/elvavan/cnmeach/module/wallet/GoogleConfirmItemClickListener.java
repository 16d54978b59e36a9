package com.elvavan.cnmeach.module.wallet;

import com.alstudio.view.tableview.ALTableView;

/**
 * Turns a tapped row into the pay type at the same place in payTypes.
 */
class GoogleConfirmItemClickListener implements ALTableView.ClickListener {
    private final ChargeGoogleConfirmActivity activity;

    GoogleConfirmItemClickListener(ChargeGoogleConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        if (index >= 0 && index < activity.payTypes.size()) {
            activity.handlePayType(activity.payTypes.get(index));
        }
    }
}
