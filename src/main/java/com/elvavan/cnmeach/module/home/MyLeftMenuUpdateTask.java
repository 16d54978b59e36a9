/*
 * Runnable that calls onMenuUpdated on the left menu's click listener when one is attached; it
 * leaves the menu's own views untouched.
 */
package com.elvavan.cnmeach.module.home;

class MyLeftMenuUpdateTask implements Runnable {

	final LeftMenuView myLeftMenu;

	MyLeftMenuUpdateTask(LeftMenuView LeftMenuView) {
		this.myLeftMenu = LeftMenuView;
	}

	@Override
	public void run() {
		if (myLeftMenu.leftMenuClickListener != null) {
			myLeftMenu.leftMenuClickListener.onMenuUpdated();
		}
	}

}
