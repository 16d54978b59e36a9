/*
 * Applies install-progress messages to NewFindFragment views, keyed by message.what: 111 sets the
 * progress bar and a percent label, 222 dismisses the progress dialog, and 333 sets a fixed tip
 * text; other codes are ignored.
 */
package com.elvavan.cnmeach.module.newfind;

import android.os.Handler;
import android.os.Message;

class InstallProgressHandler extends Handler
{

	final NewFindFragment fragment;

	InstallProgressHandler(NewFindFragment newFindFragment)
	{
		super();
		fragment = newFindFragment;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		case 111:
		{
			// message.obj carries the progress percentage
			int i = ((Integer) message.obj).intValue();
			if(fragment.progressBar != null)
				fragment.progressBar.setProgress(i);
			// Bar and label are checked separately, so either still updates without the other; obj
			// 45 gives progress 45 and text "45%".
			if(fragment.progressText != null)
				fragment.progressText.setText(i + "%");
			break;
		}
		case 222:
			if(fragment.progressDialog != null)
				fragment.progressDialog.dismiss();
			break;
		case 333:
			if(fragment.tipText != null)
				fragment.tipText.setText("\u4E50\u56ED\u5B89\u88C5\u4E2D\uFF0C\u8BF7\u7A0D\u540E...");
			break;
		default:
			break;
		}
	}
}
