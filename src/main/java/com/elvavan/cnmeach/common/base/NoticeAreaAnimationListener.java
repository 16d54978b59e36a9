/*
 * Runs after the notice area's show or hide animation ends, and picks its follow-up steps from the
 * activity's isNoticeAreaShowing flag.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

/**
 * Animation listener for the notice area show/hide animations.
 */
class NoticeAreaAnimationListener extends AnimationAdapter {

    final BaseActivity activity;
    
    NoticeAreaAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.isNoticeAreaShowing) {
            if (activity.mNoticeAreaListener != null) {
                activity.mNoticeAreaListener.onShow();
            }
            // With auto-dismiss on, message 10010 is posted to the notice handler and fires after
            // mNoticeAreaShowDuration milliseconds.
            if (activity.isAutoDismissNoticeAreaEnable) {
                activity.noticeAreaHandler.sendEmptyMessageDelayed(
                        10010, activity.mNoticeAreaShowDuration);
            }
        } else {
            // On hide, the layout becomes GONE only after the animation ends, so the hide
            // animation is seen before the view leaves the layout.
            activity.noticeLayout.setVisibility(View.GONE);
            activity.sendNoticeLayoutDismissCallback();
        }
    }
}
