/*
 * Refreshes the left menu's own-user info with refreshMyInfo, then notifies leftMenuClickListener
 * when one is set.
 */
package com.elvavan.cnmeach.module.home;

class RefreshLeftMenuIconsRunnable implements Runnable {
    RefreshLeftMenuIconsRunnable(LeftMenuView a) {
        this.menu = a;
	}

    final LeftMenuView menu;

    @Override
    public void run() {
        menu.refreshMyInfo();
        if(menu.leftMenuClickListener != null){
            menu.leftMenuClickListener.onMenuUpdated();
        }
    }
}
