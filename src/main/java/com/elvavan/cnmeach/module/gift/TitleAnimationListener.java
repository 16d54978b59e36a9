package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

/**
 * When the top bar has slid up out of sight it stops taking space.
 */
class TitleAnimationListener extends AnimationAdapter {
    private final GiftCategoryActivity activity;

    TitleAnimationListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topView.setVisibility(View.GONE);
    }
}
