/*
 * Long-press handler for CollectionActivity's list that records the pressed row in
 * selectedPosition, which the delete confirmation reads later, and then shows itemMenuDialog.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CollectionActivity activity;
	CollectItemLongClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.selectedPosition = arg2;
		activity.itemMenuDialog.showDialog();
		// Returning true tells the AdapterView the long press was consumed.
		return true;
	
	}	
}
