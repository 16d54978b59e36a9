/*
 * Same end-of-animation cleanup as RewardToastAnimationListener, built with a null callback so
 * onShow and onDismiss are skipped.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * MyViewUtil.showRewardAllToast 的飘字动画结束时移走提示层(同 RewardToastAnimationListener, 不通知谁).
 */
class RewardAllToastAnimationListener extends RewardToastAnimationListener {

    RewardAllToastAnimationListener(View tipView) {
        super(null, tipView);
    }
}
