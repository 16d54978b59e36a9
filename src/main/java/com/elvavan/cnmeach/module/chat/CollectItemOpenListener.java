/*
 * Item-click handler for CollectionActivity's favorites list that logs a VIEW_HOME_PAGE event and
 * opens NewFriendInfo with the tapped user under the "user" extra.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

import java.io.Serializable;

class CollectItemOpenListener implements AdapterView.OnItemClickListener {
	final CollectionActivity activity;
	CollectItemOpenListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int favoriteItemIndex, long arg3) {

		UmengUtils.logEvent(activity, "VIEW_HOME_PAGE", new String[]{"界面"},
				new String[]{"我的收藏界面"});
		Intent i = new Intent(activity,
				NewFriendInfo.class);
		// Whitespace-only text counts as empty. Non-blank search text selects searchResultList,
		// which SearchFavoriteTask gives the adapter; otherwise cList is indexed.
		// ConfirmDeleteFavoriteListener uses the same rule.
		if (activity.searchEdit.getText()
				.toString().trim()
				.length() != 0) {
			i.putExtra(
					"user",
					(Serializable) activity.searchResultList
							.get(favoriteItemIndex));
		} else {
			i.putExtra(
					"user",
					activity.cList
							.get(favoriteItemIndex));
		}
		activity.startMyActivity(i);

	}
	
}
