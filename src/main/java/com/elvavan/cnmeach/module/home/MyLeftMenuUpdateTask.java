package com.elvavan.cnmeach.module.home;

class MyLeftMenuUpdateTask implements Runnable {

	final MyLeftMenu myLeftMenu;

	MyLeftMenuUpdateTask(MyLeftMenu MyLeftMenu) {
		this.myLeftMenu = MyLeftMenu;
	}

	@Override
	public void run() {
		// The callback is optional; with none set, this task does nothing.
		if (myLeftMenu.menuCallback != null) {
			myLeftMenu.menuCallback.onMenuUpdated();
		}
	}

}
