package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

/**
 * Closes the gift dialog and switches to the plaza unless tab 2 is already current.
 */
class PlazaClickListener implements View.OnClickListener {
    PlazaClickListener(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void onClick(View arg0) {
        if (MainActivity.currentTab == 2) {
            activity.mPlazaGiftDialog.dismiss();
        } else {

            activity.mPlazaGiftDialog.dismiss();
            // A non-zero SHOW_TYPE is reset to 0 and the plaza login flag cleared before
            // switching.
            if (PlazaFragment.SHOW_TYPE != 0) {
                PlazaFragment.SHOW_TYPE = 0;
                App.isLoginPlaza = false;
            }

            activity.showPlaza();
        }
    }
}
