/*
 * Passes the index of a tapped row in the charge confirm table to the activity, which uses it to
 * look up an entry in its payTypes list and handle that pay type.
 */
package com.elvavan.cnmeach.module.wallet;

import com.alstudio.view.tableview.ALTableView;

class ChargeConfirmItemListener implements ALTableView.OnItemClickListener {
    final ChargeComfirmActivity activity;

    ChargeConfirmItemListener(ChargeComfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // index to PayType
        activity.handlePayType(activity.payTypes.get(index));
    }
}
