/*
 * Confirm handler of the delete dialog: it closes the dialog and sends a delete request by ball
 * id. The activity's list changes only when the DeleteThrowBallEvent result arrives.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import net.calnovan.IqRequests;

class DeleteBallClickListener implements View.OnClickListener {
	final MyThrowBallActivity activity;
	final AlertDialogUtil dialog;
	final Ball ball;

	DeleteBallClickListener(final MyThrowBallActivity loadingNum,AlertDialogUtil dialog,Ball ball) {
		this.activity = loadingNum;
		this.dialog = dialog;
		this.ball = ball;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
		IqRequests.deleteUserBall(ball.getBallid());
	}
}
