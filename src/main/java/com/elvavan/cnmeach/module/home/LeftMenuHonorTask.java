/*
 * Runnable that shows or hides the left menu's medal-shop badge icon from the global
 * App.newHonorLight flag.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.GiftItemView;

class LeftMenuHonorTask implements Runnable {

	final LeftMenuView leftMenuView;

	LeftMenuHonorTask(LeftMenuView leftMenuView) {
		this.leftMenuView = leftMenuView;
	}

	@Override
	public void run() {
		// The flag is read each time run executes, not when the task is built.
		if (App.newHonorLight) {
			GiftItemView.showView(leftMenuView.medalShopsNumIcon);
			
		} else {
			GiftItemView.hideView(leftMenuView.medalShopsNumIcon);
			
		}
	}

}
