package com.elvavan.cnmeach.module;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * A dialog-like screen: a message, a picture that is loaded by a download broadcast (its
 * "viewid" is the picture view's hash code) and a loading mark until then. DialogOperationReceiver
 * updates the message, shows the picture and closes the screen; the close code is its result.
 * Extras: "dialogType" (1 = an invitation, closed when the other side cancels it), "message".
 */
public class DialogOperationActivity extends BaseActivity {

	int dialogType;
	ImageView pictureView;
	View loadingView;
	private TextView messageView;
	private BroadcastReceiver receiver = new DialogOperationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "DialogOperationActivity");
		dialogType = getIntent().getIntExtra("dialogType", 0);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		messageView = new TextView(this);
		messageView.setText(getIntent().getStringExtra("message"));
		pictureView = new ImageView(this);
		loadingView = new ProgressBar(this);
		layout.addView(messageView);
		layout.addView(pictureView);
		layout.addView(loadingView);
		setContentView(layout);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.ACTION_REQUEST_FINISH_DIALOG);
		filter.addAction(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
		filter.addAction(Events.NOTIFY_UI_USER_CANCEL_INVITATION);
		registerReceiver(receiver, filter);
	}

	/** Shows the text the last ACTION_REQUEST_UPDATE_TEXT_MESSAGE carried. */
	final void updateTextMessage(String text) {
		messageView.setText(text);
	}

	/** Closes the screen with the given code as its result. */
	final void closeDialog(int code) {
		setResult(code);
		finish();
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
