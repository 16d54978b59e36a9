/*
 * Sets a fade in and fade out transition; call it right after finish() or startActivity so it
 * applies to that page switch.
 */
package com.elvavan.cnmeach.common.util.android.anim;

import android.app.Activity;

/**
 * 页面关闭时的切换动画: 淡出.
 */
public class ActivityAnim {

    public static void applyFinishTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
