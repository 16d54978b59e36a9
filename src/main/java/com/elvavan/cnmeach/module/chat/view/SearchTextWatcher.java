package com.elvavan.cnmeach.module.chat.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the collected users as the search text changes. Non-blank text searches and shows the
 * clear button; blank text brings the full list back and hides it.
 */
class SearchTextWatcher implements TextWatcher {
    final ChatFriendItemLayout layout;

    SearchTextWatcher(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.trim().length() != 0) {
            layout.clearButton.setVisibility(View.VISIBLE);
            layout.loadSearchResults(text.trim());
        } else {
            layout.clearButton.setVisibility(View.GONE);
            layout.filterList.clear();
            layout.updateEmptyState();
        }
    }
}
