/*
 * Binds an email address to the user's account, or shows the address that is already bound,
 * depending on the int extra "emailbind". initViews picks the layout once from that mode and
 * decides whether a password must also be entered. submitBind checks the input, then broadcasts
 * ACTION_REQUEST_BIND_EMAIL with the address and password and shows a progress indicator. The
 * result comes back through handleBindEmainStatus. On code 0 it stores the address in App.myVcard,
 * opens EmailSendDetail with that address and closes this screen. Any other code shows a toast and
 * leaves the form open for another try.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

import net.calnovan.ALXmppEvent;

public class EmailBind extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton doneButton;
	private EditText accountEditText;
	private EditText newPwdEditText;
	/**
	 * Read from the "emailbind" extra, with -1 when it is absent. Only 1 selects the already-bound
	 * view; every other value selects the input form.
	 */
	private int bindMode;
	private String logTag = "EmailBind";
	/**
	 * Set in submitBind and read later by handleBindEmainStatus and startEmailSendDetail, so a
	 * submit must happen before a result arrives.
	 */
	private String email;
	/**
	 * Stays "" when no password is required, and that empty string is what gets broadcast as
	 * "emailpas".
	 */
	private String password = "";
	private final int requestCode = 10000;
	private boolean needPassword = false;
	private LinearLayout bindLayout;
	private ScrollView unbindLayout;
	private TextView readyTextView;
	/**
	 * Accounts whose login type equals this value skip the password field; every other login type
	 * must supply one.
	 */
	private int passwordLoginType = 1;
    private final String simplePassword = "123456";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, logTag);
		setContentView(R.layout.bind_email);

		Intent intent = getIntent();
		bindMode = intent.getIntExtra("emailbind", -1);

		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		doneButton = (ImageButton) findViewById(R.id.bt_done);
		accountEditText = (EditText) findViewById(R.id.et_account);
		readyTextView = (TextView) findViewById(R.id.bind_email_ready);
		newPwdEditText = (EditText) findViewById(R.id.et_new_pwd);
		bindLayout = (LinearLayout) findViewById(R.id.bind_layout);
		unbindLayout = (ScrollView) findViewById(R.id.unbind_layout);

		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		// Mode 1 hides the done button, so submitBind cannot be reached from this view.
		if (bindMode == 1) {

			bindLayout.setVisibility(View.VISIBLE);
			unbindLayout.setVisibility(View.GONE);
			readyTextView.setText(App.myVcard.getEmail_addr());
			doneButton.setVisibility(View.GONE);

		} else {
			if (App.myAccount.getLoginType() != passwordLoginType) {
				newPwdEditText.setVisibility(View.VISIBLE);
				accountEditText.setBackgroundResource(R.drawable.setting_bg_1up);
				needPassword = true;
			}
			bindLayout.setVisibility(View.GONE);
			unbindLayout.setVisibility(View.VISIBLE);
			// Prefills with email_addr when it is non-empty, otherwise falls back to the vcard's
			// getEmail value.
			if (!StringUtil.isEmpty(App.myVcard.getEmail_addr())) {
				accountEditText.setText(App.myVcard.getEmail_addr());
			} else {
				accountEditText.setText(App.myVcard.getEmail());
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_done:
			submitBind();
			break;
		}
	}

	public void startEmailSendDetail() {
		Intent intent = new Intent();
		intent.setClass(this, EmailSendDetail.class);
		intent.putExtra("email", email);
		AnimationUtils.prepareTransition();
		startMyActivity(intent);
	}

	public void submitBind() {
		
		// The value is trimmed before the emptiness and format checks, so input made only of
		// spaces counts as empty.
		email = accountEditText.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			ToastManager.getInstance().showHintToast(getString(R.string.string_email_address_not_null));
		} else if (!StringUtil.isEmail(email)) {
			ToastManager.getInstance().showToast(getString(R.string.string_please_enter_corret_email));
		} else {
			if(needPassword){
				password = newPwdEditText.getText().toString().trim();
				// The length is checked before the simplicity test. For example, "abc12" (5 chars)
				// is rejected here, so isAllSameChars never sees a string shorter than 6.
				if (password.length() < 6) {
					ToastManager.getInstance().showToast(getString(R.string.string_password_too_short));
					return;
				}
		        // This rejects the fixed value simplePassword and any repeated single character.
		        // For example, "777777" is rejected, while "777778" passes.
		        if(password.equals(simplePassword)||isAllSameChars(password)){
		            ToastManager.getInstance().showToast(getString(R.string.string_pwd_too_simple));
		            newPwdEditText.requestFocus();
		            return;
		        }
			}
			Intent intent = new Intent(Events.ACTION_REQUEST_BIND_EMAIL);
			intent.putExtra("emailadd", email);
			intent.putExtra("emailpas", password);
			sendBroadcast(intent);
			// The progress indicator stays up until handleBindEmainStatus dismisses it.
			showLoadingProgress();
		}
	}

	public void finish() {
		super.finish();
	}
	
    //判断所有字符是否相同
    private boolean isAllSameChars(String str){
        // Compares each character with the next one and returns false at the first mismatch. For
        // "aaab", the check at i=2 sees 'a' against 'b' and returns false. A string of length 0 or
        // 1 has no pairs to compare, so it returns true.
        boolean flag = false;
        for (int i = 0; i <str.length() ; i++) {
            if (i!=str.length()-1&&str.charAt(i)!=str.charAt(i+1)) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

	@Override
	public void handleBindEmainStatus(ALXmppEvent event) {
		super.handleBindEmainStatus(event);
		// Dismissed before the code is examined, so every outcome hides the progress indicator.
		dismissLoadingProgress();
		int code = event.getIntData();
		// Codes 801, 802 and 803 each map to their own toast, and any other non-zero code gets a
		// generic error toast. In all of these cases the screen stays open.
		if(code == 801){
			ToastManager.getInstance().showToast(getString(R.string.string_email_bind_guo));
		}else if(code == 802){
			ToastManager.getInstance().showToast(getString(R.string.string_email_used));
		}else if(code == 803){
			ToastManager.getInstance().showToast(getString(R.string.string_email_password_short));
		}else if(code == 0){
			// The vcard is updated before navigating, and the field email carries the address to
			// EmailSendDetail through the intent extra.
			App.myVcard.setEmail_addr(email);
			startEmailSendDetail();
			finish();
		}else{
			ToastManager.getInstance().showToast(getString(R.string.string_email_bind_error));
		}
	}

}
