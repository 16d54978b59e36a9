/*
 * Reads the trimmed search text after each edit and switches ChatbarShareSelectUserActivity
 * between local filtering (state 2) and the plain tab view (state 1).
 */
package com.elvavan.cnmeach.module.liaoba;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the recent and collected users by nickname as the search text changes; blank text
 * brings the tabs back.
 */
class SearchTextWatcher implements TextWatcher {
    final ChatbarShareSelectUserActivity activity;

    SearchTextWatcher(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Any edit leaves server search mode, whatever the text.
        activity.searchMode = false;
        // Whitespace only counts as blank: "  " trims to "" and takes the else branch, while " ab
        // " filters by "ab".
        if (text.length() > 0) {
            activity.searchKeyword = text;
            activity.filterUsers(text);
            activity.showSearchState(2);
        } else {
            activity.searchResults.clear();
            activity.showSearchState(1);
        }
    }
}
