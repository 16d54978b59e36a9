package com.elvavan.cnmeach.module.home;

class MyLeftMenuRedrawTask implements Runnable {

	final MyLeftMenu mMyLeftMenu;

	MyLeftMenuRedrawTask(MyLeftMenu MyLeftMenu) {
		this.mMyLeftMenu = MyLeftMenu;
	}

	@Override
	public void run() {
		// Only redraws the views; no callback is invoked here, unlike the notify task.
		mMyLeftMenu.refreshViews();
	}

}
