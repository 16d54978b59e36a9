package com.elvavan.cnmeach.module.home;

/**
 * Refreshes the menu icons first, so the callback sees the new icons.
 */
class RefreshLeftMenuIconsRunnable implements Runnable {
    RefreshLeftMenuIconsRunnable(MyLeftMenu a) {
        this.menu = a;
	}

    final MyLeftMenu menu;

    @Override
    public void run() {
        menu.refreshMenuIcons();
        if(menu.menuCallback != null){
            menu.menuCallback.onChanged();
        }
    }
}
