/*
 * Click listener that shows the profile for index 1 of CollectionActivity.topUserList; a null or
 * empty list makes the click do nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

class CollectSecondUserClickListener implements View.OnClickListener {
	final CollectionActivity activity;
	CollectSecondUserClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.topUserList != null

				&& !activity.topUserList.isEmpty()) {
			activity.showUserInfo((User) activity.topUserList
					.get(1));
		}
		
	}	
}
