package com.elvavan.cnmeach.module.home;

/**
 * Notifies menuCallback of a change; does nothing when no callback is set.
 */
class MenuCallbackPostRunnable implements Runnable {
    MenuCallbackPostRunnable(MyLeftMenu a) {
        this.menu = a;
	}

    final MyLeftMenu menu;

    @Override
    public void run() {
        if(menu.menuCallback != null){
            menu.menuCallback.onChanged();
        }
    }
};
