package com.elvavan.cnmeach.module.show.activity;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.effect.EffectAnimListener;

/**
 * Ends the title bar's slide in toggleTitleBar: once the bars have slid out (isTitleHidden false)
 * they are hidden, once they have slid in they stay shown.
 */
class TitleAnimListener extends EffectAnimListener {
    final TalreraShowTimeActivity activity;

    TitleAnimListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.isTitleHidden) {
            activity.titleBarView.setVisibility(View.VISIBLE);
            activity.bottomBarView.setVisibility(View.VISIBLE);
        } else {
            activity.titleBarView.setVisibility(View.GONE);
            activity.bottomBarView.setVisibility(View.GONE);
        }
    }
}
