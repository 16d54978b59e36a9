package com.elvavan.cnmeach.module.mall;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

/**
 * When the balance bar has slid down out of sight it stops taking space.
 */
class GiftAnimationListener extends AnimationAdapter {
    private final AllMallMainActivity activity;

    GiftAnimationListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.myBalanceLayout.setVisibility(View.GONE);
    }
}
