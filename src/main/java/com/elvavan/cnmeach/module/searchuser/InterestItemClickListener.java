/*
 * Forwards a row tap to MyInterestAadapter.toggle, which flips that interest's check and reports
 * the change to the handler.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.view.View;
import android.widget.AdapterView;

/** A tap on an interest checks or unchecks it. */
class InterestItemClickListener implements AdapterView.OnItemClickListener {
    final MyInterestActivity activity;

    InterestItemClickListener(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that come before the adapter is set are dropped; toggle itself ignores positions
        // outside the list.
        if (activity.adapter != null) {
            activity.adapter.toggle(position);
        }
    }
}
