/*
 * Routes clicks on the praise screen's toolbar and paging buttons by view id. Done sends and back
 * closes, while the two paging buttons move currentPage within 1..pageCount and redraw the
 * suggestion slots.
 */
package com.elvavan.cnmeach.module.evaluate;

import android.view.View;

import com.elvavan.cnmeach.R;

class PraiseClickListener implements View.OnClickListener {
    final SendPraiseActivity activity;

    PraiseClickListener(SendPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.bt_done:
                activity.sendPraise();
                break;
            case R.id.bt_back:
                activity.finish();
                break;
            case R.id.btn_before:
                // When nothing has loaded, currentPage and pageCount are both 0, so neither paging
                // branch runs.
                if (activity.currentPage > 1) {
                    activity.currentPage--;
                    activity.showOptionalPraise(activity.getCurrentPageItems());
                }
                break;
            case R.id.btn_after:
                if (activity.currentPage < activity.pageCount) {
                    activity.currentPage++;
                    activity.showOptionalPraise(activity.getCurrentPageItems());
                }
        }
    }
}
