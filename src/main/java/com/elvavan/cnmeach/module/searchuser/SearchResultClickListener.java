package com.elvavan.cnmeach.module.searchuser;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * Back closes the screen; the search key starts a new search from the first window; the more
 * button asks for the next window and appends it.
 */
class SearchResultClickListener implements View.OnClickListener {
    final FindByAccountActivity activity;

    SearchResultClickListener(FindByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                activity.finish();
                break;
            case R.id.chat_main_search_key_btn:
                activity.startIndex = 0;
                activity.endIndex = 20;
                activity.loadingMore = false;
                activity.searchUser();
                break;
            case R.id.get_more_btn:
                activity.loadingMore = true;
                activity.searchUser();
                break;
            default:
                break;
        }
    }
}
