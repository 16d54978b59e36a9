package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * A tap on the title shows the title bar's notice area.
 */
class TitleClickListener implements View.OnClickListener {
    private final GiftCategoryActivity activity;

    TitleClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTitleBarNotice();
    }
}
