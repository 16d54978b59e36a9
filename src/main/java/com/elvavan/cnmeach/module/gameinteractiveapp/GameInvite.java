/*
 * Forwards the type, gameId and roomId string extras of a received broadcast to
 * IqRequests.sendShareDone; a missing extra is passed as null.
 */
package com.elvavan.cnmeach.module.gameinteractiveapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.calnovan.IqRequests;

public class GameInvite extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		String gameId = intent.getStringExtra("gameId");
		String roomId = intent.getStringExtra("roomId");
		IqRequests.sendShareDone(type, gameId, roomId);
	}
}
