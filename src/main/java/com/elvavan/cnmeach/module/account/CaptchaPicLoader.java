package com.elvavan.cnmeach.module.account;

/**
 * Posted once the captcha view is laid out: cuts the puzzle piece from the picture and sets the
 * drag bar's range to the piece's travel.
 */
final class CaptchaPicLoader implements Runnable {

    private final CaptchaActivity activity;

    private CaptchaPicLoader(CaptchaActivity activity) {
        this.activity = activity;
    }

    static Runnable load(CaptchaActivity activity) {
        return new CaptchaPicLoader(activity);
    }

    @Override
    public void run() {
        activity.swipeCaptchaView.createCaptcha();
        activity.dragBar.setMax(activity.swipeCaptchaView.getMaxSwipeValue());
    }
}
