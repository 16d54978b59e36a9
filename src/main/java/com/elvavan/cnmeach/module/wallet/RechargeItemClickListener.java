/*
 * Opens ChargeGoogleConfirmActivity for the tapped recharge item, passing the item as the "item"
 * extra.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an amount opens its confirmation, where the way to pay is chosen.
 */
class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    private final RechargeFragment fragment;

    RechargeItemClickListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, or a position outside 0..size-1, does nothing, so get(position) never
        // throws. For example, position 5 with 5 items returns here.
        if (fragment.rechargeItems == null || position < 0 || position >= fragment.rechargeItems.size()) {
            return;
        }
        Intent intent = new Intent(fragment.mActivity, ChargeGoogleConfirmActivity.class);
        intent.putExtra("item", fragment.rechargeItems.get(position));
        fragment.startMyActivity(intent);
    }
}
