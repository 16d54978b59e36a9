/*
 * Click listener that passes CollectionActivity's topUserList to its sortCollectionIcons method.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class CollectActionClickListener implements View.OnClickListener {
	final CollectionActivity activity;
	CollectActionClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sortCollectionIcons(activity.topUserList);
		
	}	
}
