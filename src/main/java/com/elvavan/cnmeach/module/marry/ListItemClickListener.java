/*
 * Turns a tap on a WeddingTime row into finishWithId with that row's id parsed as an int.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.NumberUtil;

import net.dalrira.WeddingTime;

/** A time section was chosen: its id goes back to the caller. */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SelectWeddingTimeActivity activity;

    ListItemClickListener(SelectWeddingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter and is checked with instanceof, so rows of any
        // other type are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof WeddingTime) {
            // The id string goes through parseInt with 0 as the fallback passed in. For example,
            // "7" gives 7.
            activity.finishWithId(NumberUtil.parseInt(((WeddingTime) item).getId(), 0));
        }
    }
}
