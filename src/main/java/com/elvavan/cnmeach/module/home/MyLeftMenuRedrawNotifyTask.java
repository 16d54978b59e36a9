package com.elvavan.cnmeach.module.home;

class MyLeftMenuRedrawNotifyTask implements Runnable {

	final MyLeftMenu mMyLeftMenu;

	MyLeftMenuRedrawNotifyTask(MyLeftMenu MyLeftMenu) {
		this.mMyLeftMenu = MyLeftMenu;
	}

	@Override
	public void run() {
		// The views are refreshed first, then the optional callback is notified.
		mMyLeftMenu.refreshViews();
		if (mMyLeftMenu.menuCallback != null) {
			mMyLeftMenu.menuCallback.onMenuUpdated();
		}
	}

}
