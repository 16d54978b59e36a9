/*
 * When the smiley dialog closes, resets the owning activity's pendingUpdate to false and
 * inputVisible to true so the next toggle can reopen it. It then clears App.isUIDialogShowing and
 * notifies the service that the dialog was dismissed.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;

class SmileDialogDismissListener implements DialogInterface.OnDismissListener {
	final SmileToggleListener owner;
	SmileDialogDismissListener(SmileToggleListener owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface arg0) {
		owner.activity.pendingUpdate = false;
		owner.activity.inputVisible = true;
		App.isUIDialogShowing = false;
		App.notifyServiceUIdialogDismiss();
	}
}
