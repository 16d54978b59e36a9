/*
 * Wraps a TextView handed in through setNoticeView; until then show and dismiss do nothing and
 * isShowing is false.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.widget.TextView;

/**
 * The bar's notice under the title: shown and hidden in place.
 */
class NoticeWindow  {
    final ChatBarActivity activity;

    NoticeWindow(ChatBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Null until setNoticeView is called, and every method checks for that.
     */
    private TextView noticeView;

    void setNoticeView(TextView noticeView) {
        this.noticeView = noticeView;
    }

    boolean isShowing() {
        return noticeView != null && noticeView.getVisibility() == View.VISIBLE;
    }

    void show() {
        if (noticeView != null) {
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    void dismiss() {
        if (noticeView != null) {
            // GONE rather than INVISIBLE, so the hidden notice frees its space under the title.
            noticeView.setVisibility(View.GONE);
        }
    }
}
