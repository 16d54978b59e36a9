/*
 * Handles a long press on a row by recording its position in the activity and opening the options
 * dialog for that user.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.User;

class UserBlackListLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final UserBlackListActivity activity;

	UserBlackListLongClickListener(UserBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns false for out-of-range positions, leaving the event unconsumed; returns true
		// once the dialog is shown, marking it handled.
		if (position >= activity.userList.size()) {
			return false;
		}
		activity.clickedPosition = position;
		User user = activity.userList.get(position);
		activity.showItemDialog(user);
		return true;
	}

}
