/*
 * Plays the page exit fade by forwarding to ActivityAnim.applyFinishTransition, which must run
 * straight after finish().
 */
package com.elvavan.cnmeach.common.util.android.anim;

import android.app.Activity;

/**
 * 页面退出动画, 同 ActivityAnim.applyFinishTransition.
 */
public class ActivityAnimUtil {

    public static void playExitAnimation(Activity activity) {
        ActivityAnim.applyFinishTransition(activity);
    }
}
