/*
 * Click listener that calls CollectionActivity.requestData with the fixed arguments 0 and 3.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class CollectTabClickListener implements View.OnClickListener {
	final CollectionActivity activity;
	CollectTabClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestData(0, 3);
		
	}	
}
