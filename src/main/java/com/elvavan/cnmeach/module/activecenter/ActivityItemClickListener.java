/*
 * Handles taps on the activities list by logging an ENTER_ACTIVITY analytics event with the item's
 * id. It then opens the item's redirect address in a web view screen titled with the item's name.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final ActiveCenterActivity activity;

	ActivityItemClickListener(ActiveCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		UmengUtils
				.onEvent(activity,
						"ENTER_ACTIVITY",
						new String[] { "ID" },
						new String[] { activity.activitys.get(position).getId() });
		// position indexes activity.activitys directly, which holds because that list backs the
		// adapter one to one.
		WebViewManager.getInstance().gotoSpecUrlActivity(activity, activity.activitys.get(position).getName(), activity.activitys.get(position).getRedirect(), false);
	}
}
