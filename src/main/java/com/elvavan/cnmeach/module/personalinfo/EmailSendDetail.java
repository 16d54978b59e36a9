/*
 * Shows the "mail sent" screen for the address passed in the "email" extra and offers to resend
 * the mail or change the address. Resending broadcasts ACTION_REQUEST_BIND_EMAIL_SEND_AGAIN and
 * waits for handleSendBindEmainlAgain, which closes the screen on code 0. Changing the address
 * reopens EmailBind and closes this screen. bindEmailSuceess marks the vcard's email as bound and
 * closes the screen if it is still active.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.calnovan.ALXmppEvent;

public class EmailSendDetail extends TitleBarActivity implements View.OnClickListener {

	private Button modifyButton;
	private Button sendAgainButton;
	private ImageButton backButton;
	private String email;
	private TextView detailTextView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "EmailSendDetail");
		setTitleBarActivityContentView(R.layout.bind_email1);

		// Supplied by EmailBind.startEmailSendDetail and used only to fill in the detail text.
		email = getIntent().getStringExtra("email");
		context = this;
		
		hideTitleBar();
		setSligConfig(SligConfig.NON);
		setFinishActivityRequest(true);

		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		modifyButton = (Button) findViewById(R.id.email_modify);
		sendAgainButton = (Button) findViewById(R.id.email_send_again);
		detailTextView = (TextView) findViewById(R.id.email_send_detail);

		// The literal token "%$s" is swapped for the address by plain text replacement, not
		// String.format. The resource string must contain exactly that token.
		String detail = getString(R.string.string_email_send_detail).replace("%$s", email);
		detailTextView.setText(detail);
		backButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		sendAgainButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.email_send_again:
			resendBindEmail();
			break;
		case R.id.email_modify:
			// EmailBind is started without the "emailbind" extra. Its mode then defaults to -1,
			// which selects the input form.
			openEmailBind();
			finish();
			break;
		}
	}

	public void resendBindEmail() {
		// When sending is disabled, nothing is sent and no progress indicator appears, so the
		// button seems to do nothing.
		if (App.isSendDataEnable()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_BIND_EMAIL_SEND_AGAIN);
			sendBroadcast(intent);
			showLoadingProgress();
		}
	}

	@Override
	public void bindEmailSuceess() {
		// The bound flag is set even if this screen is finishing. The toast and finish happen only
		// while the activity is still alive.
		App.myVcard.setEmailIsBind(1);
		if (!isFinishing() && context != null) {
			ToastManager.getInstance().showToast(App.ctx.getString(R.string.string_email_sucees));
			finish();
		}
	}

	private void openEmailBind() {
		Intent intent = new Intent();
		intent.setClass(this, EmailBind.class);
		startMyActivity(intent);
	}

	public void finish() {
		super.finish();
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void handleSendBindEmainlAgain(ALXmppEvent event) {
		super.handleSendBindEmainlAgain(event);
		dismissLoadingProgress();
		// Only 0 counts as success. Any other value keeps the screen open so the user can retry.
		if (event.getIntData() == 0) {
			ToastManager.getInstance().showResultToast(getString(R.string.string_email_send_suceess));
			finish();
		} else {
			ToastManager.getInstance().showResultToast(getString(R.string.string_email_send_error2));
		}
	}

}
