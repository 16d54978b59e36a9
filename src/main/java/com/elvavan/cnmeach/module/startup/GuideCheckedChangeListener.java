package com.elvavan.cnmeach.module.startup;

import android.widget.CompoundButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.AccountManager;

/**
 * The guide's background music option: the setting changes and is saved on every toggle.
 */
class GuideCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GuideActivity activity;

    GuideCheckedChangeListener(GuideActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.sysSettings.setBgmState(isChecked);
        AccountManager.saveSystemSettings(App.sysSettings);
    }
}
