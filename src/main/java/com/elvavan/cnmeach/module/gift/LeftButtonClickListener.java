package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * The title bar's left (back) button closes the gift picker.
 */
class LeftButtonClickListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;

    LeftButtonClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
