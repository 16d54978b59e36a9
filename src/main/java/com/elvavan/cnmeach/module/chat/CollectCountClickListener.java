/*
 * Click listener that moves CollectionActivity forward one page, incrementing currentPage before
 * calling loadPage.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class CollectCountClickListener implements View.OnClickListener {
	final CollectionActivity activity;
	CollectCountClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentPage++;
		activity.loadPage();
		
	}	
}
