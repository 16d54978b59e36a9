package com.elvavan.cnmeach.module.mall;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the gift list closes the category grid; the gift rows handle their own taps.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final AllMallMainActivity activity;

    CategoryItemClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissTitleBarNotice();
    }
}
