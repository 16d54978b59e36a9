/*
 * Handler that clears the static FriendInfo.inviteSent flag on every message, whatever its what
 * code or data.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

class FriendInfoResetHandler extends Handler {

	final FriendInfo activity;

	FriendInfoResetHandler(FriendInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		FriendInfo.inviteSent = false;
	}

}
