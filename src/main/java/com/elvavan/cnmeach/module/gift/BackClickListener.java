package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * The title bar's back arrow closes the gift picker.
 */
class BackClickListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;

    BackClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
