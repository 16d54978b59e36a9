/*
 * Refreshes the left menu's organization data, notifies leftMenuClickListener if one is set, then
 * calls loadTaskFour, in that order.
 */
package com.elvavan.cnmeach.module.home;

class RefreshLeftMenuAllRunnable implements Runnable {
    RefreshLeftMenuAllRunnable(LeftMenuView a) {
        this.menu = a;
	}

    final LeftMenuView menu;

    @Override
    public void run() {
        menu.refreshMyOrg();

        if(menu.leftMenuClickListener != null){
            menu.leftMenuClickListener.onMenuUpdated();
        }

        menu.loadTaskFour();
    }

};
