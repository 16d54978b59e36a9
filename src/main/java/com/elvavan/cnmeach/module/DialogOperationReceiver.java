/*
 * Routes broadcasts to the DialogOperationActivity it holds and changes that activity's dialog and
 * views. Finish requests close the dialog, and text-update requests pass on the "time" extra. Icon
 * and gift picture download results either hide the loading view or show the downloaded file. An
 * invitation cancel closes the dialog only when the activity's dialogType is 1. The receiver keeps
 * no state of its own and reads the activity's fields directly, so those views must exist before
 * broadcasts arrive.
 */
package com.elvavan.cnmeach.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

class DialogOperationReceiver extends BroadcastReceiver {
	final DialogOperationActivity activity;

	DialogOperationReceiver(DialogOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action != null) {

			if (action.equals(Events.ACTION_REQUEST_FINISH_DIALOG)) {
				// Passes code 101 for an explicit finish request; the cancelled-invitation branch
				// below passes 103 instead.
				activity.closeDialog(101);
			} else if (action
					.equals(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE)) {
				String time = intent.getStringExtra("time");
				activity.updateTextMessage(time);
			} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL)) {
				// A failed icon download only hides the spinner, and the picture view keeps
				// whatever it showed before.
				activity.loadingView.setVisibility(View.GONE);
			} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
				String path = intent.getStringExtra("path");
				String id = intent.getStringExtra("viewid");
				// Results are matched to this dialog by the picture view's hashCode as a decimal
				// string, for example hashCode 12345 must arrive as viewid "12345"; a missing or
				// different id drops the result.
				if (id != null && id.equals(activity.pictureView.hashCode() + ""))
				{
					activity.loadingView.setVisibility(View.GONE);
					activity.pictureView.setImageBitmap(BitmapUtil.decodeFile(path, 1));
				}
			} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
				String path = intent.getStringExtra("path");
				String id = intent.getStringExtra("viewid");
				if (id != null && id.equals(activity.pictureView.hashCode() + ""))
				{
					activity.pictureView.setImageBitmap(BitmapUtil.decodeFile(path, 1));
				}
			} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
				// nothing to do when the gift picture fails to download
			} else if (action.equals(Events.NOTIFY_UI_USER_CANCEL_INVITATION)) {
				// Only dialogs of type 1 react to a cancelled invitation; other dialog types
				// ignore this broadcast.
				if (activity.dialogType == 1) {
					ToastManager.getInstance().showToast(
							activity.getString(R.string.string_dialog_invitation_msg));
					activity.closeDialog(103);
				}
			}
		}
	}
}
