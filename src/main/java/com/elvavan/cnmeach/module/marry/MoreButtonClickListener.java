package com.elvavan.cnmeach.module.marry;

import android.view.View;

/** "More" under the love messages: the next page is asked for after those already shown. */
class MoreButtonClickListener implements View.OnClickListener {
    final LoveHomeActivity activity;

    MoreButtonClickListener(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startIndex = activity.loveMsgDetails == null ? 0 : activity.loveMsgDetails.size();
        activity.requestLoveHomeInfo(activity.startIndex, activity.pageSize);
    }
}
