package com.elvavan.cnmeach.module.home;

/**
 * Notifies menuCallback of a change; does nothing when no callback is set.
 */
class MenuCallbackUpdateRunnable implements Runnable {
    MenuCallbackUpdateRunnable(MyLeftMenu a) {
        this.menu = a;
	}

    final MyLeftMenu menu;

    @Override
    public void run() {
        if(menu.menuCallback != null){
            menu.menuCallback.onChanged();
        }
    }
}
