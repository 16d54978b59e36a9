/*
 * Confirm callback for CollectionActivity's delete dialog. When App.isSendDataEnable() is true, it
 * shows progress, logs DELETE_FAVORITE and broadcasts a delete request with the selected
 * favorite's jid; in either case it then closes deleteDialog.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.UmengUtils;

class ConfirmDeleteFavoriteListener implements OptionDialog.DialogCallback {
	final CollectionActivity activity;
	ConfirmDeleteFavoriteListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if(App.isSendDataEnable()){
			activity.showLoadingProgress();


			UmengUtils.logEvent(activity, "DELETE_FAVORITE", new String[]{"动作"},
					new String[]{"我的收藏界面"});
			Intent i = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);

			// selectedPosition comes from the long-press handler. It indexes searchResultList when
			// the search box has non-blank text and cList otherwise, which matches the list the
			// user pressed.
			if (activity.searchEdit.getText().toString().trim().length()
					!= 0) {
				i.putExtra("jid",
						activity.searchResultList
								.get(activity.selectedPosition)
								.getJid());
			} else {
				i.putExtra("jid",
						activity.cList
								.get(activity.selectedPosition)
								.getJid());
			}

			activity.sendBroadcast(i);
		}

		activity.deleteDialog.dismissDialog();
	}

}
