package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * The footer's "more" button asks for the next page from the current offset.
 */
class LoadMoreListener implements View.OnClickListener {
    final AppraiseInfo info;

    LoadMoreListener(AppraiseInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.moreLayout.setVisibility(View.GONE);
        info.handler.sendEmptyMessage(0);
    }
}
