/*
 * Handles three broadcasts for the search page: an icon download refreshes the rows, a page-opened
 * event hides the keyboard for the search box, and the search-result event only closes the loading
 * dialog.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * 搜索页的广播：头像下载完成时刷新列表，别的页面打开时收起键盘。搜索结果本身由
 * handleSearchOrgResult 处理，这里只关掉等待框。
 */
class SearchResultReceiver extends BroadcastReceiver {
    final FindOrgByAccountActivity activity;

    SearchResultReceiver(FindOrgByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS.equals(action)) {
            // The refresh is skipped while there is no adapter.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else if (Events.ACTION_PAGE_OPENED.equals(action)) {
            // Needs both the input method manager and the search box, since the box supplies the
            // window token.
            if (App.imm != null && activity.searchInput != null) {
                App.imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            }
        } else if (Events.NOTIFY_UI_SEARCH_ORG_RESULT.equals(action)) {
            activity.dismissLoadingProgress();
        }
    }
}
