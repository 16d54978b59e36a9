/*
 * Runnable that calls checkCacheCleared on the given SystemSetting, on whichever thread runs it.
 */
package com.elvavan.cnmeach.module.setting;

class SettingRefreshTask implements Runnable {
    final SystemSetting setting;

    SettingRefreshTask(final SystemSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        this.setting.checkCacheCleared();
    }
}
