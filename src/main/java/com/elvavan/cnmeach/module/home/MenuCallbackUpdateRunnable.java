package com.elvavan.cnmeach.module.home;

/**
 * Notifies leftMenuClickListener of a change; does nothing when no callback is set.
 */
class MenuCallbackUpdateRunnable implements Runnable {
    MenuCallbackUpdateRunnable(LeftMenuView a) {
        this.menu = a;
	}

    final LeftMenuView menu;

    @Override
    public void run() {
        if(menu.leftMenuClickListener != null){
            menu.leftMenuClickListener.onMenuUpdated();
        }
    }
}
