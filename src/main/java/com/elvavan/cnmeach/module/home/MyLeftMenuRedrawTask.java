/*
 * Runnable that only calls refreshMyInfo on the left menu and notifies no listener.
 */
package com.elvavan.cnmeach.module.home;

class MyLeftMenuRedrawTask implements Runnable {

	final LeftMenuView mMyLeftMenu;

	MyLeftMenuRedrawTask(LeftMenuView LeftMenuView) {
		this.mMyLeftMenu = LeftMenuView;
	}

	@Override
	public void run() {
		mMyLeftMenu.refreshMyInfo();
	}

}
