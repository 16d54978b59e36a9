/*
 * Runs the second half of a phone password reset: checking the SMS code, then setting a new
 * password for the number passed in the "phone" extra. Submit first calls checkVerifyCode. When
 * that succeeds, handleCheckVerifyCodeResult clears awaitingCode and swaps the code layout for the
 * password layout, so the next submit calls resetPasswdByPhone with the same code. A resend
 * countdown runs as countdownTask posted on mHandler once a second. onStart starts it, a
 * successful resend restarts it, and a passed code check or finishing the activity removes it.
 * Server answers arrive through the overridden handle methods as ALXmppEvent response codes, where
 * 0 means success.
 */
package com.elvavan.cnmeach.module.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.ClickListener;
import com.elvavan.cnmeach.common.util.alutils.color.ColorUtils;
import com.elvavan.cnmeach.common.view.ALEditText2;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneVerifyManager;

/**
 * 手机号 重置密码
 */
public class FindPhonePasswordActivity extends TitleBarActivity {

	/**
	 * 手机号
	 */
	String phone;

	/**
	 * 验证码输入框
	 */
	ALEditText2 codeInput;
	/**
	 * 密码输入框
	 */
	ALEditText2 pwdInput;
	/**
	 * 密码确认输入框
	 */
	ALEditText2 pwdConfirmInput;
	/**
	 * 信息标题文本
	 */
	private TextView infoTitle;
	/**
	 * 重新发送验证码按钮
	 */
	Button resendButton;
	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * 是否在等待验证码输入
	 */
	boolean awaitingCode = true;

	/**
	 * 默认验证码
	 */
	private final String defaultCode = "123456";

	/**
	 * 重试间隔时间
	 */
	private final int retryIntervalMs = 1000;

	/**
	 * 最大倒计时
	 */
	private final int maxCountdown = 60;

	/**
	 * 当前倒计时
	 */
	int countdown = maxCountdown;

	/**
	 * 倒计时是否激活
	 */
	boolean countdownActive = true;

	/**
	 * 倒计时任务
	 */
	Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			// The count is decremented before it is checked, so the first tick after a start shows
			// 59. After 60 ticks, about 60 s, it reaches 0 and the resend button becomes usable
			// again.
			countdown--;
			countdownActive = true;
			// At zero the task returns without reposting, which ends the countdown chain.
			if (countdown <= 0) {
				findViewById(R.id.resend).setEnabled(true);
				resendButton.setTextColor(Color.WHITE);
				resendButton.setText(getString(R.string.TxtForgotPhonePwdResend));
				return;
			}
			resendButton.setTextColor(ColorUtils.getColor(FindPhonePasswordActivity.this, R.color.white));
			// Reposting itself keeps the chain going until the count reaches 0 or a
			// removeCallbacks call drops it.
			mHandler.postDelayed(countdownTask, retryIntervalMs);
			resendButton.setText(getString(R.string.TxtForgotPhonePwdResend) + "(" + countdown + ")");
		}
	};
	/**
	 * Handles both the resend button and the submit button. Each server request shows a loading
	 * dialog that the matching handle method dismisses.
	 */
	private ClickListener clickListener = new ClickListener() {

		@Override
		public void processOnClick(View v) {
			switch (v.getId()) {
				case R.id.resend: {
					// With no network or no phone number, the click does nothing and gives no
					// message.
					if (!App.isNetAviable()) {
						return;
					}
					if (TextUtils.isEmpty(phone)) {
						return;
					}
					// The button stays disabled while the request is pending. The result handler
					// either restarts the countdown or enables the button again.
					findViewById(R.id.resend).setEnabled(false);
					showLoadingProgress();
					PhoneVerifyManager.getInstance().sendCreatePasswdCode(phone);
					break;
				}
				case R.id.btn: {
					// 输入数据不完整
					if (TextUtils.isEmpty(codeInput.getInputContent()) || (!awaitingCode && (TextUtils.isEmpty(pwdInput.getInputContent()) || TextUtils.isEmpty(pwdConfirmInput.getInputContent())))) {
						ToastManager.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
						break;
					}

					// 重复字符密码验证
					if (!awaitingCode && isRepeatedChars(pwdInput.getInputContent())) {
						ToastManager.getInstance().showToast("密码不能设置为重复字符");
						break;
					}

					// 两次密码不相等
					if (!awaitingCode && !pwdInput.getInputContent().equals(pwdConfirmInput.getInputContent())) {
						ToastManager.getInstance().showToast("两次密码不相等");
						break;
					}
					showLoadingProgress();
					// awaitingCode selects the step: check the code first, and only after that
					// reset the password.
					if (awaitingCode) {
						PhoneVerifyManager.getInstance().checkVerifyCode(phone, codeInput.getInputContent(), false);
					} else {
						PhoneVerifyManager.getInstance().resetPasswdByPhone(phone, codeInput.getInputContent(), pwdInput.getInputContent());
					}
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The phone extra must be read before setupView, because setupView formats it into the
		// title text.
		initLastIntentData();
		setupView(null);
	}

	@Override
	protected void setupView(View inflateView) {
		super.setupView(inflateView);
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.find_phone_pwd_layout);

		setCenterTextViewMessage(R.string.string_get_password);
		setViewOnclickListener(R.id.resend, clickListener);
		setViewOnclickListener(R.id.btn, clickListener);

		infoTitle = (TextView) findViewById(R.id.info_title);
		resendButton = (Button) findViewById(R.id.resend);
		submitButton = (Button) findViewById(R.id.btn);
		codeInput = (ALEditText2) findViewById(R.id.et_code);
		pwdInput = (ALEditText2) findViewById(R.id.et_pwd);
		pwdConfirmInput = (ALEditText2) findViewById(R.id.et_pwd_confirm);

		hideRightButton(true);
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);

		infoTitle.setText(getString(R.string.TxtForgotPhonePwdVerifyCodeSend, StringUtil.formatPhoneNumber(phone)));
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		// Dropping pending posts stops countdownTask from touching the views after the screen is
		// gone.
		mHandler.removeCallbacks(countdownTask);
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		// ForgotPassActivity sets this extra to the country code without "+", followed directly by
		// the number.
		phone = getIntent().getStringExtra("phone");
	}

	/**
	 * 处理重新发送验证码结果
	 */
	@Override
	public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
		super.handleCreatePhoneResetVerifyCode(event);
		dismissLoadingProgress();
		// A successful send resets the count to 60 and starts a new chain, so one second later the
		// button reads "(59)".
		if (event.getResponseCode() == 0) {
			// 成功发送验证码
			countdown = maxCountdown;
			findViewById(R.id.resend).setEnabled(false);
			mHandler.postDelayed(countdownTask, retryIntervalMs);
			resendButton.setText(getString(R.string.TxtForgotPhonePwdResend) + "(" + countdown + ")");
			resendButton.setTextColor(ColorUtils.getColor(this, R.color.white));
		} else {
			// Any failure enables resend again. Codes 508, 510, 851 and 852 show a message dialog,
			// and other codes show nothing.
			findViewById(R.id.resend).setEnabled(true);
			switch (event.getResponseCode()) {
				case 508: {
					showMessageDialog(getString(R.string.TxtEnterCorrectPhoneNumber), false);
					break;
				}
				case 510: {
					showMessageDialog(getString(R.string.TxtEnterCorrectPhoneNumber), false);
					break;
				}
				case 851: {
					showMessageDialog(getString(R.string.TxtPhoneDeviceResetLimit), false);
					break;
				}
				case 852: {
					showMessageDialog(getString(R.string.TxtForgotPhonePwdVerifyCodeLimit), false);
					break;
				}
			}
		}
	}

	/**
	 * 处理重置密码结果
	 */
	@Override
	public void handleResetPhonePwdResult(ALXmppEvent event) {
		super.handleResetPhonePwdResult(event);
		dismissLoadingProgress();
		// Success shows a toast and closes the screen. Code 509 shows the wrong-code message, and
		// every other code shows the generic message.
		if (event.getResponseCode() == 0) {
			// 成功重置密码
			ToastManager.getInstance().showToast(getString(R.string.string_change_pwd_change_success));
			finish();
		} else {
			String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
			switch (event.getResponseCode()) {
				case 509: {
					msg = getString(R.string.TxtPhoneVerifyCodeError);
					break;
				}
			}
			showMessageDialog(msg, false);
		}
	}

	/**
	 * 处理验证验证码结果
	 */
	@Override
	public void handleCheckVerifyCodeResult(ALXmppEvent event) {
		super.handleCheckVerifyCodeResult(event);
		dismissLoadingProgress();
		final int code = event.getResponseCode();
		// Passing the code switches to the password step. The countdown is stopped because
		// resending is no longer offered.
		if (code == 0) {
			// 验证码校验通过
			awaitingCode = false;
			mHandler.removeCallbacks(countdownTask);
			goneView(R.id.input_verify_layout);
			showView(R.id.reset_pwd_layout);
			goneView(R.id.next_hint);
			submitButton.setText(R.string.string_done);
			infoTitle.setText(getString(R.string.TxtForgotPhonePwdVerifyCodePass));
		} else {
			String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
			boolean canceable = false;
			// Only code 852 makes the dialog button close the whole screen. All other codes just
			// dismiss the dialog so the user can retry.
			switch (event.getResponseCode()) {
				case 509: {
					msg = getString(R.string.TxtPhoneVerifyCodeError);
					break;
				}
				case 855: {
					msg = getString(R.string.TxtPhoneVerifyCodeError3);
					break;
				}
				case 852: {
					msg = getString(R.string.TxtPhoneVerifyCodeError2);
					canceable = true;
					break;
				}
			}
			showMessageDialog(msg, canceable);
		}
	}

	/**
	 * When isCanceable is true, the dialog cannot be dismissed by back or an outside touch, and
	 * its button finishes the activity. Otherwise the button only dismisses the dialog.
	 */
	private void showMessageDialog(String msg, final boolean isCanceable) {
		mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		mDialogCreator.setMessage(msg);
		mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		mDialogCreator.setMessage(msg);
		if (isCanceable) {
			mDialogCreator.setCancelable(false);
		}
		mDialogCreator.setCenterKeyListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCanceable) {
					finish();
				} else {
					mDialogCreator.dismiss();
				}
			}
		});
		mDialogCreator.showDialog();
		mDialogCreator.showDialog();
	}

	/**
	 * Returns false at the first neighbouring pair that differs, and true otherwise. For example,
	 * "aaa" gives true and "aab" gives false at i = 1. An empty or one-character string gives
	 * true, but submit rejects empty input before calling this.
	 */
	final boolean isRepeatedChars(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (i != s.length() - 1 && s.charAt(i) != s.charAt(i + 1)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isDataReceive makes this run only on the first onStart. The caller opens this screen
		// only after a code was sent, so the countdown starts immediately.
		if (!isDataReceive) {
			isDataReceive = true;
			findViewById(R.id.resend).setEnabled(false);
			resendButton.setText(getString(R.string.TxtForgotPhonePwdResend) + "(" + countdown + ")");
			resendButton.setTextColor(ColorUtils.getColor(this, R.color.white));
			mHandler.postDelayed(countdownTask, retryIntervalMs);
		}
	}

}
