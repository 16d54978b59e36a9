/*
 * Handles clicks on the offline-message screen. The back view closes the activity. Each of the
 * three tab buttons logs an analytics event, sets whether the evaluate tab is active, recolors all
 * three tab labels and underlines, calls the activity's hook for that tab and moves the pager. The
 * listener writes straight into fields of the activity it is given, including three static tab
 * text views, so those views must exist before any tab click arrives.
 */
package com.elvavan.cnmeach.module.notice;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.UmengUtils;

class OfflineMsgClickListener implements View.OnClickListener {
    final OfflineMsgActivity activity;

    OfflineMsgClickListener(OfflineMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any id other than these four falls through with no effect.
        switch (v.getId()) {
            case R.id.view_back:
                activity.finish();
                break;
            case R.id.offline_msg_btn:
                UmengUtils.logEvent(activity, "VIEW_OFFLINE_MSG",null, null);
                // isEvaluateTab is false after the offline and notice tabs and true only after the
                // evaluate tab.
                activity.isEvaluateTab = false;
                // The chosen tab gets new_tab_checked for both its text and its underline. The
                // other two get new_tab_unchecked text and a new_tab_line_unchecked underline, so
                // exactly one tab looks selected.
                OfflineMsgActivity.offlineMsgTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_checked));
                activity.offlineMsgTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_checked));

                OfflineMsgActivity.evaluateTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_unchecked));
                activity.evaluateTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_line_unchecked));

                OfflineMsgActivity.noticeTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_unchecked));
                activity.noticeTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_line_unchecked));

                // The tab hook runs before the pager moves. Pager pages 0, 1 and 2 line up with
                // the offline message, notice and evaluate tabs in that order.
                activity.onOfflineMsgTabSelected();
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.notice_btn:
                UmengUtils.logEvent(activity, "VIEW_SYSTEM_MSG",null, null);
                activity.isEvaluateTab = false;
                OfflineMsgActivity.offlineMsgTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_unchecked));
                activity.offlineMsgTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_line_unchecked));

                OfflineMsgActivity.evaluateTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_unchecked));
                activity.evaluateTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_line_unchecked));

                OfflineMsgActivity.noticeTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_checked));
                activity.noticeTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_checked));

                activity.onNoticeTabSelected();
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.evaluate_btn:
                // This branch logs the same VIEW_SYSTEM_MSG event name as the notice tab, so
                // analytics records both tabs under one name.
                UmengUtils.logEvent(activity, "VIEW_SYSTEM_MSG",null, null);
                activity.isEvaluateTab = true;
                OfflineMsgActivity.offlineMsgTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_unchecked));
                activity.offlineMsgTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_line_unchecked));

                OfflineMsgActivity.noticeTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_unchecked));
                activity.noticeTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_line_unchecked));

                OfflineMsgActivity.evaluateTabText.setTextColor(activity.getResources().getColor(R.color.new_tab_checked));
                activity.evaluateTabLine.setBackgroundColor(activity.getResources()
                        .getColor(R.color.new_tab_checked));

                activity.onEvaluateTabSelected();
                activity.viewPager.setCurrentItem(2);
                break;
        }
    }
}
