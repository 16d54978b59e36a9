package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.common.view.CustomEditText;

/**
 * The search box was emptied with its clear mark: the full list of collected users comes back.
 */
class SearchClearCallback implements CustomEditText.SearchBoxListener {
    final ChatFriendItemLayout layout;

    SearchClearCallback(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSearchBoxCleared() {
        layout.filterList.clear();
        layout.updateEmptyState();
    }
}
