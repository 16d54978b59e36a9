/*
 * Runnable that tells the left menu's click listener onMenuUpdated, doing nothing when none is
 * set; it does not refresh the user info.
 */
package com.elvavan.cnmeach.module.home;

class MyLeftMenuRefreshTask implements Runnable {

	final LeftMenuView mMyLeftMenu;

	MyLeftMenuRefreshTask(LeftMenuView LeftMenuView) {
		this.mMyLeftMenu = LeftMenuView;
	}

	@Override
	public void run() {
		if (mMyLeftMenu.leftMenuClickListener != null) {
			mMyLeftMenu.leftMenuClickListener.onMenuUpdated();
		}
	}

}
