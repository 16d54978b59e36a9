package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Orders the gift list by popularity (order code 0).
 */
class OrderHotClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    OrderHotClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectOrder(0);
    }
}
