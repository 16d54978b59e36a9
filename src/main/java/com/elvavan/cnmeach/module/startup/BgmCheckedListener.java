/*
 * Saves the background-music toggle: each check change writes the new state into the shared
 * App.sysSettings and persists the whole settings object through AccountManager.
 */
package com.elvavan.cnmeach.module.startup;

import android.widget.CompoundButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.AccountManager;

class BgmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TestActivity activity;

    BgmCheckedListener(TestActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.sysSettings.setBgmState(isChecked);
        AccountManager.saveSystemSettings(App.sysSettings);
    }
}
