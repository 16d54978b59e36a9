/*
 * Opens the user profile that matches a tapped list row.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;
import android.widget.AdapterView;


class InterestedItemClickListener implements AdapterView.OnItemClickListener {
    final InterestedActivity activity;

    InterestedItemClickListener(InterestedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.users directly, so that list must stay in the adapter's
        // order.
        activity.openUserInfo(activity.users.get(position));
    }
}
