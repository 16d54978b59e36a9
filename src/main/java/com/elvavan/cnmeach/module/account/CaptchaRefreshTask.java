package com.elvavan.cnmeach.module.account;

/**
 * Posted after a failed match, once the new picture is set: cuts a new puzzle piece and resets
 * the drag bar's range.
 */
final class CaptchaRefreshTask implements Runnable {

    private final CaptchaActivity.CaptchaHandler handler;

    private CaptchaRefreshTask(CaptchaActivity.CaptchaHandler handler) {
        this.handler = handler;
    }

    static Runnable create(CaptchaActivity.CaptchaHandler handler) {
        return new CaptchaRefreshTask(handler);
    }

    @Override
    public void run() {
        CaptchaActivity activity = handler.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.swipeCaptchaView.createCaptcha();
        activity.dragBar.setMax(activity.swipeCaptchaView.getMaxSwipeValue());
    }
}
