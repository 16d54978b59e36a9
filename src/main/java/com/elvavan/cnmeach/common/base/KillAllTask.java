/*
 * Runnable that closes all the app's activities through App.killAllActivities, so this shutdown
 * can be posted to run later.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.App;

/**
 * Task to kill all activities.
 */
class KillAllTask implements Runnable {

    final BaseActivity activity;
    
    KillAllTask(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        App.killAllActivities();
    }
}
