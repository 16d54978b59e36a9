package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

/**
 * Empties the search box; its text watcher then brings the full list back.
 */
class ClearInputClickListener implements View.OnClickListener {
    final ChatFriendItemLayout layout;

    ClearInputClickListener(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.searchInput.setText("");
    }
}
