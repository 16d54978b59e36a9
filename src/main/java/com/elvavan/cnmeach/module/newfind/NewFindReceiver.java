/*
 * Routes three broadcast actions to NewFindFragment: the new-ball action refreshes the ball unread
 * marker, the organization-info event reloads pending notices, and the new-light-honor action
 * updates the medal honor; any other action is ignored.
 */
package com.elvavan.cnmeach.module.newfind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class NewFindReceiver extends BroadcastReceiver
{

	final NewFindFragment fragment;

	NewFindReceiver(NewFindFragment newFindFragment)
	{
		super();
		fragment = newFindFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String s = intent.getAction();
		if(s.equals("com.elvavan.cnmeach.NEW_BALL_ACTION"))
			fragment.updateBallUnread();
		else if(s.equals(Events.NOTIFY_UI_ORGANIZATION_INFOR))
			fragment.loadPendingNotice();
		else if(s.equals("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR"))
			fragment.updateMedalHonor();
	}
}
