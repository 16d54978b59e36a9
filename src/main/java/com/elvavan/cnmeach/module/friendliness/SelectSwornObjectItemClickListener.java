/*
 * Toggles a fellow's selection on tap: it flips the checked flag, swaps the row drawable through
 * the adapter, and keeps activity.selectedFellows in step with the flag.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.Fellow;

class SelectSwornObjectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSwornObjectActivity activity;

    SelectSwornObjectItemClickListener(SelectSwornObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position must index activity.fellows the same way the adapter lays out its rows.
        Fellow fellow = activity.fellows.get(position);
        if (fellow.isChecked()) {
            fellow.setChecked(false);
            if (activity.adapter != null) {
                activity.adapter.setNotCheckedStatusDrawable(view);
            }
            // The contains checks keep selectedFellows free of duplicates and turn removal into a
            // no-op for a fellow that was never added.
            if (activity.selectedFellows.contains(fellow)) {
                activity.selectedFellows.remove(fellow);
            }
        } else {
            fellow.setChecked(true);
            if (activity.adapter != null) {
                activity.adapter.setCheckedStatusDrawable(view);
            }
            if (!activity.selectedFellows.contains(fellow)) {
                activity.selectedFellows.add(fellow);
            }
        }
    }
}
