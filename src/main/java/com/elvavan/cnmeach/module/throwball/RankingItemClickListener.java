/*
 * Opens the profile page of a tapped ranking entry, passing a user built from only its jid.
 * Nothing opens when the entry is the current user.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.FlowerBallRankingItem;

class RankingItemClickListener implements AdapterView.OnItemClickListener{

	final NewThrowBallIndexActivity1 activity;

	RankingItemClickListener(final NewThrowBallIndexActivity1 loadingNum) {
		this.activity = loadingNum;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is used as the rankingItems index directly, with no header offset.
		FlowerBallRankingItem item = activity.rankingItems.get(position);
		// no profile page for the current user
		if (!App.myVcard.getJid().equals(item.getJid())) {
			// Only the jid is filled in; the profile screen receives this minimal user.
			User user = new User();
			user.setJid(item.getJid());
			Intent intent = new Intent(activity,
					NewFriendInfo.class);
			intent.putExtra("user", user);
			activity.startMyActivity(intent);
		}
	}
	
}
