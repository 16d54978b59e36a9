/*
 * Applies a fetched activities list on the UI thread. A non-empty list replaces the shared list's
 * contents and shows the list. An empty one keeps the old contents, hides the list and shows the
 * empty notice with the text loadActivitys set.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.view.View;

import java.util.ArrayList;

class UpdateActivitysRunnable implements Runnable {

	final ActivitysResultCallback callback;
	final ArrayList items;

	UpdateActivitysRunnable(ActivitysResultCallback callback, ArrayList items) {
		this.callback = callback;
		this.items = items;
	}

	@Override
	public void run() {
		if (items.size() > 0) {
			// Clearing and refilling keeps the same list instance that the adapter and the click
			// listener hold.
			callback.activity.activitys.clear();
			callback.activity.activitys.addAll(items);
			callback.activity.activitysAdapter.notifyDataSetChanged();
			callback.activity.activityList.setVisibility(View.VISIBLE);
			callback.activity.emptyNotice.setVisibility(View.GONE);
		} else {
			callback.activity.activityList.setVisibility(View.GONE);
			callback.activity.emptyNotice.setVisibility(View.VISIBLE);
		}
	}

}
