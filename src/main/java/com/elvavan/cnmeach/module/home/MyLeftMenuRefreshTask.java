package com.elvavan.cnmeach.module.home;

class MyLeftMenuRefreshTask implements Runnable {

	final MyLeftMenu mMyLeftMenu;

	MyLeftMenuRefreshTask(MyLeftMenu MyLeftMenu) {
		this.mMyLeftMenu = MyLeftMenu;
	}

	@Override
	public void run() {
		// Without a callback there is nothing to notify, so the task does nothing.
		if (mMyLeftMenu.menuCallback != null) {
			mMyLeftMenu.menuCallback.onMenuUpdated();
		}
	}

}
