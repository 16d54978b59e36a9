package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.GiftItemView;

/**
 * Shows or hides the honor light on honorView to match App.newHonorLight.
 */
class ToggleNewHonorLightRunnable implements Runnable {
    ToggleNewHonorLightRunnable(MyLeftMenu a) {
        this.menu = a;
	}

    final MyLeftMenu menu;

    @Override
    public void run() {
        if (App.newHonorLight) {
            GiftItemView.showHonorLight(menu.honorView);
        } else {
            GiftItemView.hideHonorLight(menu.honorView);
        }
    }
}
