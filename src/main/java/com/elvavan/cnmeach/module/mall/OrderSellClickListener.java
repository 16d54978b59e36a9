package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Orders the gift list by sales (order code 1).
 */
class OrderSellClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    OrderSellClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectOrder(1);
    }
}
