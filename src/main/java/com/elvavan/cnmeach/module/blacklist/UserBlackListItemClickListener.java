/*
 * Opens the profile screen for a tapped row and passes the User from the activity's list as the
 * "user" extra.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

class UserBlackListItemClickListener implements AdapterView.OnItemClickListener {

	final UserBlackListActivity activity;

	UserBlackListItemClickListener(UserBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of userList are ignored, so the lookup can never go out of
		// range.
		if (activity.userList.size() > position) {
			Intent intent = new Intent(activity, NewFriendInfo.class);
			intent.putExtra("user", activity.userList.get(position));
			activity.startMyActivity(intent);
		}
	}

}
