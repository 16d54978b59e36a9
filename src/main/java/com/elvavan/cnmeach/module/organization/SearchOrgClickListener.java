/*
 * Handles the search page's buttons by setting the paging fields on the activity before each
 * doSearch call.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * 返回键关掉搜索页；搜索键从第一页重新搜；“更多”取下一页并接在列表后。
 */
class SearchOrgClickListener implements View.OnClickListener {
    final FindOrgByAccountActivity activity;

    SearchOrgClickListener(FindOrgByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                activity.finish();
                break;
            case R.id.chat_main_search_key_btn:
                // A new search restarts at offset 0 with a page size of 20 and clears loadMore, so
                // the results replace the current list.
                activity.nextOffset = 0;
                activity.pageSize = 20;
                activity.loadMore = false;
                activity.doSearch();
                break;
            case R.id.get_more_btn:
                // Keeps the current offset and page size and sets loadMore, so the next page
                // follows the results already shown.
                activity.loadMore = true;
                activity.doSearch();
                break;
            default:
                break;
        }
    }
}
