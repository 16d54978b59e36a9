package com.elvavan.cnmeach.module.gift;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the gift list closes the title bar's notice area; the touch still reaches the list.
 */
class CategoryTouchListener implements View.OnTouchListener {
    private final GiftCategoryActivity activity;

    CategoryTouchListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissTitleBarNotice();
        return false;
    }
}
