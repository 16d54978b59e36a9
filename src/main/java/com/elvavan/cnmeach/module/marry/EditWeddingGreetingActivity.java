/*
 * Edits a wedding greeting for the marryId passed in the intent. onCreate broadcasts a price
 * request for it, and handleWeddingGreetPrice shows the returned price and currency. The send
 * button broadcasts the raw input as the greeting. handleGetSetMarriageHeCiResult turns the
 * response code into a toast and closes the screen only on success. Both requests show the loading
 * progress, and both handlers dismiss it.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.ALEditText;

import net.dalrira.MarryProps;
import net.calnovan.ALXmppEvent;

public class EditWeddingGreetingActivity extends BaseActivity implements View.OnClickListener {
	
	CharSequence currentText;
	ImageButton sendButton;
	ALEditText inputEdit;
	TextView leftCountView;
	ImageView clearButton;

	String marryId;
	int maxLength = 20;
	
	@Override
	protected void  onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "EditWeddingGreetingActivity");
		setContentRes(R.layout.edit_wedding_greeting_layout);
		// May be null; when it is empty, both the price request and sending are skipped.
		this.marryId = getIntent().getStringExtra("marryId");
		bindViews();
		setViewClickListener();
		requestGreetingPrice();
	}
	
	private void bindViews() {
		sendButton = (ImageButton) findViewById(R.id.send);
		inputEdit = (ALEditText) findViewById(R.id.input_et);
		leftCountView = (TextView) findViewById(R.id.leftcount);
		clearButton = (ImageView) findViewById(R.id.clear);
		sendButton.setEnabled(false);
		addInputListeners();
	}
	
	private void requestGreetingPrice() {
		// Nothing is requested, and no progress is shown, when sending is disabled or marryId is
		// empty.
		if (App.isSendDataEnable() && !StringUtil.isEmpty(marryId)) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_WEDDING_GREETING_PRICE);
			intent.putExtra("marryId", marryId);
			sendBroadcast(intent);
		}
	}
	
	private void addInputListeners() {
		inputEdit.addTextChangedListener(new GreetingTextWatcher(this));
		inputEdit.setOnEditorActionListener(new GreetingEditorActionListener(this));
	}
	
	/**
	 * Whitespace-only text counts as zero; otherwise the full untrimmed length counts. For
	 * example, "   " gives 0 and " hi " gives 4.
	 */
	final int countEffectiveLength(String txt) {
		return txt.trim().length() == 0 ? 0 : txt.length();
	}
	
	@Override
	protected void setViewClickListener() {
		super.setViewClickListener();
		setViewOnclickListener(R.id.view_back, this);
		setViewOnclickListener(R.id.send, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.send:
			if(!StringUtil.isEmpty(marryId)) {
				// The greeting is sent untrimmed, exactly as typed.
				sendGreeting(inputEdit.getText().toString(), marryId);
			}
			break;
		default:
			break;
		}
	}
	
	void sendGreeting(String greeting, String marryId) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_SETTING_WEDDING_GREETING);
			intent.putExtra("marryId", marryId);
			intent.putExtra("content", greeting);
			sendBroadcast(intent);
		}
	}
	
	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}
	
	@Override
	public void handleGetSetMarriageHeCiResult(ALXmppEvent value) {
		super.handleGetSetMarriageHeCiResult(value);
		
		int responseCode = value.getResponseCode();
		String msg = value.getStrData1();
		// Dismissed before the switch, so every response code, including unlisted ones, clears the
		// progress.
		dismissLoadingProgress();
		
		switch (responseCode) {
		case 0:
			MarryProps props = (MarryProps) value.getData();
			String tip = getString(R.string.TxtTakeOffMoney);
			// MoneyType 0 picks the gold string and any other value picks the yuanbao string; the
			// price and that unit fill the two format arguments.
			ToastManager.getInstance().showToast( String.format(tip, props.getPrice(), props.getMoneyType() == 0 ? getString(R.string.gold) : getString(R.string.string_yuanbao)));
			// Only a zero response code closes the screen; every other code leaves it open.
			finish();
			break;
			
		// Codes 101, 102 and 999 each show a fixed error string and ignore the server message.
		case 101:
			ToastManager.getInstance().showErrorToast(getString(R.string.string_no_money_alert));
			break;
			
		case 102:
			ToastManager.getInstance().showErrorToast(getString(R.string.string_over_word_num));
			break;
		case 999:
			ToastManager.getInstance().showErrorToast(getString(R.string.string_marriage_word_fail));
			break;
		case 10001:
			// For codes 10001 to 10004, a non-empty server message is shown instead of the fixed
			// fallback string.
			if (TextUtils.isEmpty(msg)) {
				ToastManager.getInstance().showToast(getResources().getString(R.string.gold_freeze_tip));
			} else {
				ToastManager.getInstance().showToast(msg);
			}

			break;
		case 10002:
			if (TextUtils.isEmpty(msg)) {
				ToastManager.getInstance().showToast(getResources().getString(R.string.silver_freeze_tip));
			} else {
				ToastManager.getInstance().showToast(msg);
			}

			break;
		case 10003:
			if (TextUtils.isEmpty(msg)) {
				ToastManager.getInstance().showToast(getResources().getString(R.string.score_freeze_tip));
			} else {
				ToastManager.getInstance().showToast(msg);
			}

			break;
		case 10004:
			if (TextUtils.isEmpty(msg)) {
				ToastManager.getInstance().showToast(getResources().getString(R.string.balance_not_enough_tip));
			} else {
				ToastManager.getInstance().showToast(msg);
			}

			break;
		}
	}
	
	@Override
	public void handleWeddingGreetPrice(ALXmppEvent value) {
		super.handleWeddingGreetPrice(value);
		dismissLoadingProgress();
		
		int responseCode = value.getResponseCode();
		switch (responseCode) {
		case 0:
			MarryProps props = (MarryProps) value.getData();
			// Only a zero code reveals the needgold view; other codes leave it as it is.
			showView(R.id.needgold);
			showText(R.id.needgold, String.format(
					getString(R.string.stirng_greet_need_gold),
					props.getPrice(), props.getMoneyType() == 0 ? getString(R.string.gold) : getString(R.string.string_yuanbao)));
			break;

		default:
			break;
		}
	}
}
