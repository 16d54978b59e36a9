package com.elvavan.cnmeach.module.home;

/**
 * Refreshes the menu state first, so the callback sees the updated menu.
 */
class RefreshLeftMenuRunnable implements Runnable {
    RefreshLeftMenuRunnable(MyLeftMenu a) {
        this.menu = a;
	}

    final MyLeftMenu menu;

    @Override
    public void run() {
        menu.refreshMenuState();
        if(menu.menuCallback != null){
            menu.menuCallback.onChanged();
        }
    }
}
