/*
 * Reads the static flag each time it runs, so posting it again after App.newHonorLight changes
 * brings the icon in line; GiftItemView does the drawing.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.GiftItemView;

/**
 * Shows or hides the honor light on medalShopsNumIcon to match App.newHonorLight.
 */
class ToggleNewHonorLightRunnable implements Runnable {
    ToggleNewHonorLightRunnable(LeftMenuView a) {
        this.menu = a;
	}

    final LeftMenuView menu;

    @Override
    public void run() {
        if (App.newHonorLight) {
            GiftItemView.showHonorLight(menu.medalShopsNumIcon);
        } else {
            GiftItemView.hideHonorLight(menu.medalShopsNumIcon);
        }
    }
}
