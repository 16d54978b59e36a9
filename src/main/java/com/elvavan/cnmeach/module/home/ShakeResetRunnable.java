/*
 * Posted one second after a first shake; setting isFirstLaunch back to true lets the next shake be
 * handled.
 */
package com.elvavan.cnmeach.module.home;

class ShakeResetRunnable implements Runnable {
    ShakeResetRunnable(ShakeSensorListener a) {
        this.listener = a;
	}

    final ShakeSensorListener listener;
    @Override
    public void run() {
        listener.activity.isFirstLaunch = true;
    }
}
