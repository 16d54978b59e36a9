package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Orders the gift list by price (order code 2); each tap flips ascending and descending.
 */
class OrderValueClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    OrderValueClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectOrder(2);
    }
}
