/*
 * Thread that calls App.dbUtil.delFavotiteHistory when started, so the database call runs off the
 * caller's thread.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;

class DeleteFavoriteHistoryThread extends Thread{
	final CollectionActivity activity;
	DeleteFavoriteHistoryThread(CollectionActivity activity) {
				this.activity = activity;
			}

	@Override
	public void run() {
		App.dbUtil.delFavotiteHistory();
		
	}
}
