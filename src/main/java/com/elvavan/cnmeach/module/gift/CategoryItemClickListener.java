package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the gift list closes the title bar's notice area; the gift cells handle their own
 * taps.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final GiftCategoryActivity activity;

    CategoryItemClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissTitleBarNotice();
    }
}
