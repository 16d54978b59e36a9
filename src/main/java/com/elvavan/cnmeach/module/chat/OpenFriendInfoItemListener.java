/*
 * Selection listener that, for any pick, opens NewFriendInfo for chatMain.user and does not read
 * the selected SpringHost.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.view.SelectableListView;
import com.elvavan.cnmeach.common.view.SpringHost;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class OpenFriendInfoItemListener implements SelectableListView.ItemSelectListener<SpringHost> {
	final ChatMain chatMain;
	OpenFriendInfoItemListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onFriendInfoSelected(View view,SpringHost pcUser) {

		// A new User with only the jid set is passed as the "user" extra, so the profile screen
		// gets no other fields from this call.
		User user = new User();

		user.setJid(chatMain.user.getJid());

		Intent i = new Intent();
		i.setClass(chatMain, NewFriendInfo.class);
		i.putExtra("user", user);
		chatMain.startActivity(i);
	
	}

}
