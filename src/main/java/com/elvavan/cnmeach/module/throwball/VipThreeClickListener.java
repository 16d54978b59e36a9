/*
 * Confirm handler of a purchase dialog: it closes the dialog, then asks the activity to buy a
 * privilege, passing a fixed product id and the VIP_VIP3 label.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class VipThreeClickListener implements View.OnClickListener {
	final GetThrowBallActivity2 activity;

	final AlertDialogUtil dialog;

	VipThreeClickListener(final GetThrowBallActivity2 loadingNum,
			AlertDialogUtil dialog) {
		this.activity = loadingNum;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismissDialog();
		activity.buyPrivilege(
				"com.elvavan.cnmeach.vip3.pkg101",
				"VIP_VIP3");
	}
}
