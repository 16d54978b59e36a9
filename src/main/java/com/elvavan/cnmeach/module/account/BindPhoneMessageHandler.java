/*
 * Runs on the handler's looper and turns numbered messages into UI changes on BindPhoneActivity.
 * Codes 0 and 4 show progress, 1 and 5 show timeout toasts, 2 and 3 are the two outcomes of an
 * availability reply, 6 to 8 are login results, and 9 saves the open id and nickname through
 * SinaAccountManager. The activity's handler field is used to cancel pending timeout messages 1
 * and 5 once a reply arrives, and to queue message 9. Button states are derived from the current
 * phone, country-code and code text each time a positive reply comes in.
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
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;

import sina.SinaAccountManager;

class BindPhoneMessageHandler extends Handler {

    /**
     * The activity whose views and fields every case reads and writes.
     */
    final BindPhoneActivity activity;

    BindPhoneMessageHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.showLoadingProgress();
                return;
            case 1:
                this.activity.dismissLoadingProgress();
                ToastManager.getInstance().showToast(this.activity.getString(R.string.string_regist_time_out));
                return;
            // Positive reply: removing message 1 keeps its timeout toast from showing after
            // success. The case then marks the input available and re-derives both buttons from
            // the current text.
            case 2:
                this.activity.dismissLoadingProgress();
                this.activity.handler.removeMessages(1);
                this.activity.statusImage.setImageResource(R.drawable.ok);
                if (!this.activity.isPhoneMode) {
                    this.activity.showView(this.activity.inputLayout);
                }
                this.activity.showView(this.activity.statusImage);
                // This unconditional enable never survives the case: every path below sets the
                // submit button again from the phone and code text.
                this.activity.submitButton.setBackgroundResource(R.drawable.register_botton_yellow_big);
                this.activity.submitButton.setEnabled(true);
                this.activity.available = true;
                String phone;
                String code;
                String preString;
                // A verification request is broadcast only while codeRequested is false and only
                // outside phone mode.
                if (!this.activity.codeRequested && !this.activity.isPhoneMode) {
                    this.activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_VERIFICATION));
                }
                phone = this.activity.phoneInput.getText().toString().trim();
                code = this.activity.codeInput.getText().toString().trim();
                if (phone.length() > 0) {
                    preString = this.activity.countryCodeInput.getText().toString().trim();
                    // With the prefix +86, send-code is enabled only for an 11-character number,
                    // so 10 characters disable it. Any other prefix, including an empty one,
                    // enables it whatever the length. Each change is made only while countdown
                    // equals 120.
                    if (!TextUtils.isEmpty(preString) && preString.equals("+86")) {
                        if (phone.length() == 11) {
                            if (this.activity.countdown == 120) {
                                this.activity.sendCodeButton.setBackgroundResource(R.drawable.bg_yanzm_pre);
                                this.activity.sendCodeButton.setEnabled(true);
                            }
                        } else if (this.activity.countdown == 120) {
                            this.activity.sendCodeButton.setBackgroundResource(R.drawable.bg_yazm);
                            this.activity.sendCodeButton.setEnabled(false);
                        }
                    } else if (this.activity.countdown == 120) {
                        this.activity.sendCodeButton.setBackgroundResource(R.drawable.bg_yanzm_pre);
                        this.activity.sendCodeButton.setEnabled(true);
                    }
                    // The two bounds together accept only a code of exactly 6 characters; 5 or 7
                    // characters leave submit disabled.
                    if (code.length() <= 6 && code.length() >= 6) {
                        this.activity.submitButton.setBackgroundResource(R.drawable.register_botton_yellow_big);
                        this.activity.submitButton.setEnabled(true);
                        return;
                    }
                    this.activity.submitButton.setBackgroundResource(R.drawable.login_btn_white);
                    this.activity.submitButton.setEnabled(false);
                    return;
                }
                // Empty phone number: send-code is turned off (only at countdown 120) and submit
                // is always disabled.
                if (this.activity.countdown == 120) {
                    this.activity.sendCodeButton.setBackgroundResource(R.drawable.bg_yazm);
                    this.activity.sendCodeButton.setEnabled(false);
                }
                this.activity.submitButton.setBackgroundResource(R.drawable.login_btn_white);
                this.activity.submitButton.setEnabled(false);
                return;
            // Negative reply: cancels the timeout, shows the unavailable toast and the failure
            // icon, and clears available. It then passes "email" and "11" to updateRegisterStep.
            case 3:
                this.activity.dismissLoadingProgress();
                this.activity.handler.removeMessages(1);
                ToastManager.getInstance().showToast(this.activity.getString(R.string.string_email_address_unavailable));
                this.activity.statusImage.setImageResource(R.drawable.no);
                this.activity.showView(this.activity.statusImage);
                this.activity.available = false;
                this.activity.updateRegisterStep("email", "11");
                return;
            case 4:
                this.activity.showLoadingProgress();
                return;
            case 5:
                this.activity.dismissLoadingProgress();
                ToastManager.getInstance().showToast(this.activity.getString(R.string.string_login_time_out));
                return;
            // Login failure. A null obj gives the generic no-auth toast. Otherwise obj is cast to
            // String, and only the three known codes reach handleLoginFailure with a matching
            // message; any other value also ends in the generic toast.
            case 6:
                this.activity.dismissLoadingProgress();
                this.activity.handler.removeMessages(5);
                if (msg.obj == null) {
                    ToastManager.getInstance().showToast(this.activity.getString(R.string.string_login_fail_no_auth));
                    return;
                }
                String value = (String) msg.obj;
                String reason;
                if ("account-forbiddened".equals(value)) {
                    reason = this.activity.getString(R.string.TxtLoginFailForbidened);
                } else if ("deviceid-forbiddened".equals(value)) {
                    reason = this.activity.getString(R.string.TxtLoginFailForbidened_device);
                } else if ("retryfailed".equals(value)) {
                    reason = this.activity.getString(R.string.string_retry_auth_failed_for_5_times);
                } else {
                    ToastManager.getInstance().showToast(this.activity.getString(R.string.string_login_fail_no_auth));
                    return;
                }
                BindPhoneActivity.handleLoginFailure(this.activity, reason);
                return;
            // Login success: cancels login timeout message 5, hides the keyboard, queues message 9
            // for loginType 4, opens the next screen and finishes this activity.
            case 7:
                this.activity.dismissLoadingProgress();
                this.activity.handler.removeMessages(5);
                try {
                    // getCurrentFocus returns null when no view has focus; the catch keeps that
                    // from stopping the hand-off below.
                    App.imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.activity.loginType == 4) {
                    // sendMessage only queues message 9, so saveUserInfo runs after this case has
                    // returned and finish has been called.
                    Message saveSinaInfoMsg = new Message();
                    saveSinaInfoMsg.what = 9;
                    this.activity.handler.sendMessage(saveSinaInfoMsg);
                }
                Intent guideIntent = new Intent();
                // Returning users, and first-time users with isShowGuideActivity false, both go to
                // MainActivity with extra first=true. Only a first use with isShowGuideActivity
                // true opens GuideActivity.
                if (!App.isFirstUse) {
                    // CLEAR_TOP removes activities above an existing instance of the target.
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    guideIntent.setClass(this.activity, MainActivity.class);
                    guideIntent.putExtra("first", true);
                } else if (App.isShowGuideActivity) {
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    guideIntent.setClass(this.activity, GuideActivity.class);
                } else {
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    guideIntent.setClass(this.activity, MainActivity.class);
                    guideIntent.putExtra("first", true);
                }
                this.activity.startMyActivity(guideIntent);
                App.isInLoginActivity = false;
                this.activity.finish();
                return;
            // Hides progress and calls resetBindUi so the screen can be used again.
            case 8:
                this.activity.dismissLoadingProgress();
                this.activity.resetBindUi();
                return;
            // openId and nickname are read from the activity when this message is handled, not
            // when it was queued.
            case 9:
                SinaAccountManager.getInstance().saveUserInfo(this.activity, this.activity.openId, this.activity.nickname);
                return;
            default:
                return;
        }
    }
}
