/*
 * Empties the collection screen's search box and then calls resetSearch on the same activity;
 * setting the text also notifies any watchers on that box.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final CollectionActivity activity;

    ClearSearchListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchEdit.setText("");
        this.activity.resetSearch();
    }
}
