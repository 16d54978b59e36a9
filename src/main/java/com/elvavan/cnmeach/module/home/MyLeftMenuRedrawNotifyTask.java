/*
 * Runnable that refreshes the left menu's user info and then, if a click listener is set, calls
 * its onMenuUpdated, so the listener is told only after the refresh.
 */
package com.elvavan.cnmeach.module.home;

class MyLeftMenuRedrawNotifyTask implements Runnable {

	final LeftMenuView mMyLeftMenu;

	MyLeftMenuRedrawNotifyTask(LeftMenuView LeftMenuView) {
		this.mMyLeftMenu = LeftMenuView;
	}

	@Override
	public void run() {
		mMyLeftMenu.refreshMyInfo();
		if (mMyLeftMenu.leftMenuClickListener != null) {
			mMyLeftMenu.leftMenuClickListener.onMenuUpdated();
		}
	}

}
