/*
 * Same steps as RefreshLeftMenuIconsRunnable: refreshMyInfo on the menu, then onMenuUpdated when a
 * listener is set.
 */
package com.elvavan.cnmeach.module.home;

class RefreshLeftMenuRunnable implements Runnable {
    RefreshLeftMenuRunnable(LeftMenuView a) {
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
