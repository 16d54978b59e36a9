/*
 * Runs on the handler's looper and turns numbered messages into UI changes on PageLogin: progress,
 * timeout toasts, availability replies, login results and a SinaAccountManager save. Unlike the
 * bind screen, submit is enabled only while the agreement box is checked. In phone mode the first
 * positive reply starts the 120-second countdown and requests a register code itself. A successful
 * login calls page.onLoginSuccess instead of opening a screen. PageLoginThirdPartLoginReceiver
 * arms timeout 5 and sends message 8 to this page's handler.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.calnovan.PhoneVerifyManager;
import sina.SinaAccountManager;

class LoginMessageHandler extends Handler {

    final PageLogin page;

    LoginMessageHandler(PageLogin page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.page.showLoadingProgress();
                return;
            // Timeout toasts. They show only if no reply removed the delayed message first; the
            // receiver posts message 5 with a 30000 ms delay.
            case 1:
                this.page.dismissLoadingProgress();
                ToastManager.getInstance().showToast(this.page.getString(R.string.string_regist_time_out));
                return;
            // Positive reply: cancels timeout 1, shows the ok icon and marks the input available.
            // Submit turns on here only if the agreement box is checked.
            case 2:
                this.page.dismissLoadingProgress();
                this.page.handler.removeMessages(1);
                this.page.statusImage.setImageResource(R.drawable.ok);
                if (!this.page.isPhoneMode) {
                    this.page.showView(this.page.inputLayout);
                }
                this.page.showView(this.page.statusImage);
                if (this.page.agreementCheckBox.isChecked()) {
                    this.page.submitButton.setBackgroundResource(R.drawable.register_botton_yellow_big);
                    this.page.submitButton.setEnabled(true);
                }
                this.page.available = true;
                String phone;
                String code;
                String preString;
                // Runs only while codeRequested is false. Outside phone mode it broadcasts a
                // verification request. In phone mode it sends a "register" code request to the
                // prefix without "+" followed by the trimmed number, so "+1" and "5550100" give
                // "15550100".
                if (!this.page.codeRequested) {
                    if (!this.page.isPhoneMode) {
                        this.page.sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_VERIFICATION));
                    } else {
                        // phone briefly holds the country prefix here; it is reassigned to the
                        // number below.
                        phone = this.page.countryCodeInput.getText().toString().trim();
                        if (phone.contains("+")) {
                            phone = phone.replace("+", "");
                        }
                        // Start the 120 second resend countdown
                        this.page.countdown = 120;
                        // The first tick runs 1000 ms later. Until then countdown is still 120, so
                        // the button checks below still apply in this same call.
                        this.page.handler.postDelayed(this.page.countdownRunnable, 1000);
                        PhoneVerifyManager.getInstance().sendRegisterCode(new StringBuilder(String.valueOf(phone)).append(this.page.phoneInput.getText().toString().trim()).toString(), "register");
                    }
                }
                phone = this.page.phoneInput.getText().toString().trim();
                code = this.page.codeInput.getText().toString().trim();
                if (phone.length() > 0) {
                    preString = this.page.countryCodeInput.getText().toString().trim();
                    // With +86, send-code is enabled only for exactly 11 characters; any other
                    // prefix, including an empty one, enables it. Changes happen only at countdown
                    // 120, so once CountdownRunnable has lowered the value, the countdown keeps
                    // control of the button.
                    if (!TextUtils.isEmpty(preString) && preString.equals("+86")) {
                        if (phone.length() == 11) {
                            if (this.page.countdown == 120) {
                                this.page.sendCodeButton.setEnabled(true);
                            }
                        } else if (this.page.countdown == 120) {
                            this.page.sendCodeButton.setEnabled(false);
                        }
                    } else if (this.page.countdown == 120) {
                        this.page.sendCodeButton.setEnabled(true);
                    }
                    // Only a code of exactly 6 characters passes. With the agreement unchecked,
                    // the submit button is left as it was rather than disabled.
                    if (code.length() <= 6 && code.length() >= 6) {
                        if (this.page.agreementCheckBox.isChecked()) {
                            this.page.submitButton.setBackgroundResource(R.drawable.register_botton_yellow_big);
                            this.page.submitButton.setEnabled(true);
                            return;
                        }
                        return;
                    }
                    this.page.submitButton.setBackgroundResource(R.drawable.login_btn_white);
                    this.page.submitButton.setEnabled(false);
                    return;
                }
                // No phone number: send-code is turned off (only at countdown 120), and submit is
                // disabled whatever the agreement box shows.
                if (this.page.countdown == 120) {
                    this.page.sendCodeButton.setEnabled(false);
                }
                this.page.submitButton.setBackgroundResource(R.drawable.login_btn_white);
                this.page.submitButton.setEnabled(false);
                return;
            // Negative reply: cancels the timeout, shows the unavailable toast and the failure
            // icon, clears available and passes "email" and "11" to updateRegisterStep.
            case 3:
                this.page.dismissLoadingProgress();
                this.page.handler.removeMessages(1);
                ToastManager.getInstance().showToast(this.page.getString(R.string.string_email_address_unavailable));
                this.page.statusImage.setImageResource(R.drawable.no);
                this.page.showView(this.page.statusImage);
                this.page.available = false;
                this.page.updateRegisterStep("email", "11");
                return;
            case 4:
                this.page.showLoadingProgress();
                return;
            case 5:
                this.page.dismissLoadingProgress();
                ToastManager.getInstance().showToast(this.page.getString(R.string.string_login_time_out));
                return;
            // Login failure: null obj, or any value other than the three known codes, shows the
            // generic no-auth toast. A known code goes to handleLoginFailure with its message.
            case 6:
                this.page.dismissLoadingProgress();
                this.page.handler.removeMessages(5);
                if (msg.obj == null) {
                    ToastManager.getInstance().showToast(this.page.getString(R.string.string_login_fail_no_auth));
                    return;
                }
                String value = (String) msg.obj;
                String reason;
                if ("account-forbiddened".equals(value)) {
                    reason = this.page.getString(R.string.TxtLoginFailForbidened);
                } else if ("deviceid-forbiddened".equals(value)) {
                    reason = this.page.getString(R.string.TxtLoginFailForbidened_device);
                } else if ("retryfailed".equals(value)) {
                    reason = this.page.getString(R.string.string_retry_auth_failed_for_5_times);
                } else {
                    ToastManager.getInstance().showToast(this.page.getString(R.string.string_login_fail_no_auth));
                    return;
                }
                PageLogin.handleLoginFailure(this.page, reason);
                return;
            // Login success: cancels timeout 5, hides the keyboard and queues message 9 for
            // loginType 4. It then runs onLoginSuccess before clearing loginInProgress and
            // finishing the page.
            case 7:
                this.page.dismissLoadingProgress();
                this.page.handler.removeMessages(5);
                try {
                    // A null current focus throws here; the catch lets the success steps continue.
                    App.imm.hideSoftInputFromWindow(this.page.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.page.loginType == 4) {
                    Message saveSinaInfoMsg = new Message();
                    saveSinaInfoMsg.what = 9;
                    this.page.handler.sendMessage(saveSinaInfoMsg);
                }
                new Intent();
                this.page.onLoginSuccess();
                this.page.loginInProgress = false;
                App.isInLoginActivity = false;
                this.page.finish();
                return;
            // Sent by PageLoginThirdPartLoginReceiver when no uid came back.
            case 8:
                this.page.dismissLoadingProgress();
                this.page.resetLoginUi();
                return;
            // Reads page.openId and page.nickname when the queued message is handled, which is
            // after case 7 has called finish.
            case 9:
                SinaAccountManager.getInstance().saveUserInfo(this.page, this.page.openId, this.page.nickname);
                return;
            default:
                return;
        }
    }
}
