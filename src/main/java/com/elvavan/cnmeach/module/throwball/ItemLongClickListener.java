/*
 * Opens the delete confirmation for a long-pressed ball, first remembering the ball's index in the
 * activity.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyThrowBallActivity activity;

	ItemLongClickListener(final MyThrowBallActivity loadingNum) {
		this.activity = loadingNum;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position 0 is the pull-to-refresh header
		if (position < 1) {
			return false;
		}
		// A successful delete later removes the ball at this index from balls. For example, list
		// position 3 gives index 2.
		activity.selectedIndex = position-1;
		activity.showDeleteDialog(activity.balls.get(position-1));
		return true;
	}
}
