/*
 * Handles the choice made in the long-press dialog for one user. The dialog is dismissed first for
 * every index. Index 0 asks the activity to remove that user from the blacklist, index 1 logs an
 * analytics event and opens the user's profile, and any other index, such as cancel at 2, only
 * closes the dialog.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class UserDialogClickListener implements OptionDialog.DialogItemListener {

	final UserBlackListActivity activity;
	/**
	 * Fixed for this listener; showItemDialog creates a new listener for each dialog it shows.
	 */
	final User user;

	UserDialogClickListener(UserBlackListActivity uBLA, User user) {
		this.activity = uBLA;
		this.user = user;
	}

	@Override
	public void onDialogItemClick(int index) {
		activity.mDialogCreator.dismissDialog();
		
		switch(index){
		case 0:
			activity.removeFromBlackList(user);
			break;
			
		case 1:
			// Logs one analytics event with a single key-value pair before the profile screen is
			// started.
			UmengUtils.onEvent(activity, "VIEW_HOME_PAGE", new String[]{"\u754c\u9762"}, new String[]{"\u9ed1\u540d\u5355\u754c\u9762"});
			Intent intent = new Intent(activity,NewFriendInfo.class);
			intent.putExtra("user", user);
			activity.startMyActivity(intent);
			break;
			
		default:
			break;
		}
		
	}

}
