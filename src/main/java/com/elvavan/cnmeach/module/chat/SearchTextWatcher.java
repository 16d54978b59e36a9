/*
 * Filters the collection screen as the user types, acting only after each change is applied.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.R;

/**
 * Shows a clear icon at the right of the search box while it holds non-blank text, and passes that
 * text to search.
 */
class SearchTextWatcher implements TextWatcher {
    final CollectionActivity activity;

    SearchTextWatcher(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads from searchEdit rather than the passed Editable. The untrimmed text goes to
        // search, so surrounding spaces stay in the query, while blank text such as "  " only
        // removes the icon.
        String input = this.activity.searchEdit.getText().toString();
        if (input.trim().length() != 0) {
            Drawable d = this.activity.getResources().getDrawable(R.drawable.ssetting_search_delete);
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            this.activity.searchEdit.setCompoundDrawables(null, null, d, null);
            this.activity.search(input);
            return;
        }
        this.activity.searchEdit.setCompoundDrawables(null, null, null, null);
    }
}
