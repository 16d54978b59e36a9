package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

/**
 * Closes the gift dialog and switches to the plaza unless the plaza tab is already current.
 */
class PlazaClickListener implements View.OnClickListener {
    PlazaClickListener(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void onClick(View arg0) {
        if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
            activity.mPlazaGiftDialog.dismiss();
        } else {

            activity.mPlazaGiftDialog.dismiss();
            // Any other SHOW_TYPE is reset to TYPE_PLAZA and the plaza login flag cleared before
            // switching.
            if (PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_PLAZA) {
                PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
                App.isLoginPlaza = false;
            }

            activity.showPlaza();
        }
    }
}
