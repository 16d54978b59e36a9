package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

/**
 * When the balance bar has slid down out of sight it stops taking space.
 */
class BottomAnimationListener extends AnimationAdapter {
    private final GiftCategoryActivity activity;

    BottomAnimationListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.balanceLayout.setVisibility(View.GONE);
    }
}
