/*
 * Lets the user type an oath and returns it to the calling activity. Submitting puts the trimmed
 * text under txtOath, only when it is non-empty, and sets RESULT_FIRST_USER before finishing. A
 * handler message with what 0 is queued 200 ms after each resume.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.ALEditText;

public class EditTxtOathActivity extends BaseActivity implements View.OnClickListener {

	ALEditText inputText;
	TextView wordCountView;
	private boolean commitOnBack = true;
	private LinearLayout mediaLayout;
	private boolean commitPending = false;
	private Handler messageHandler;

	public EditTxtOathActivity() {
		super();
		messageHandler = new OathMessageHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "EditTxtOathActivity");
		setContentRes(R.layout.edit_txt_oath_layout);
		bindViews();
		setViewClickListener();
	}

	private void bindViews() {
		inputText = (ALEditText) findViewById(R.id.main_info);
		wordCountView = (TextView) findViewById(R.id.word_count);
		mediaLayout = (LinearLayout) findViewById(R.id.media_layout);
	}

	@Override
	protected void onResume() {
		// Queued on every resume, so returning to the screen queues it again.
		messageHandler.sendEmptyMessageDelayed(0, 200);
		super.onResume();
	}

	@Override
	protected void setViewClickListener() {
		setViewOnclickListener(R.id.chat_send, this);
		setViewOnclickListener(R.id.return_button, this);
		inputText.addTextChangedListener(new OathTextWatcher(this));
		super.setViewClickListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_send:
			submitOath();
			break;
		case R.id.return_button:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitOath() {
		Intent intent = new Intent();
		// Whitespace-only input trims to empty and is left out of the result.
		String oath = inputText.getText().toString().trim();
		if (oath.length() > 0) {
			intent.putExtra("txtOath", oath);
		}
		// The result code is RESULT_FIRST_USER even when there is no oath, so a caller has to
		// check for the txtOath extra.
		setResult(RESULT_FIRST_USER, intent);
		finish();
	}

	@Override
	public void finish() {
		// Unregisters from App before calling super.finish(); myNoTranstionFinish keeps the same
		// order.
		App.unregisterActivity(this);
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		App.unregisterActivity(this);
		super.myNoTranstionFinish();
	}
}
