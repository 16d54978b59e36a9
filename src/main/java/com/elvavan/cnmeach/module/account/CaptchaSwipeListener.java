package com.elvavan.cnmeach.module.account;

import com.mcxtzhang.captchalib.SwipeCaptchaView;

/**
 * The puzzle's verdict: a match goes on to the login screen (message 0), a miss shows the
 * failure and resets the puzzle with another picture (message 1).
 */
class CaptchaSwipeListener implements SwipeCaptchaView.OnCaptchaMatchCallback {

    final CaptchaActivity activity;

    CaptchaSwipeListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
        activity.updateDragState(2);
        activity.handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
        activity.updateDragState(3);
        activity.handler.sendEmptyMessageDelayed(1, 800);
    }
}
