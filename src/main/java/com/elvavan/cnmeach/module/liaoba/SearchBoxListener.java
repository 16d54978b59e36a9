package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.CustomEditText;

/** The search box was emptied with its clear mark: back to the two tabs. */
class SearchBoxListener implements CustomEditText.SearchBoxListener {
    final ChatbarShareSelectUserActivity activity;

    SearchBoxListener(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchBoxCleared() {
        activity.searchMode = false;
        activity.searchResults.clear();
        activity.showSearchState(1);
    }
}
