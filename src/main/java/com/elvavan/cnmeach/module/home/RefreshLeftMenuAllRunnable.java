package com.elvavan.cnmeach.module.home;

/**
 * The callback is notified after the organization refresh but before the counts refresh.
 */
class RefreshLeftMenuAllRunnable implements Runnable {
    RefreshLeftMenuAllRunnable(MyLeftMenu a) {
        this.menu = a;
	}

    final MyLeftMenu menu;

    @Override
    public void run() {
        menu.refreshOrgState();

        if(menu.menuCallback != null){
            menu.menuCallback.onChanged();
        }

        menu.refreshMenuCounts();
    }

};
