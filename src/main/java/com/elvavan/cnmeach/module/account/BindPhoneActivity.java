/*
 * Links a phone number to an account that signed in through a third party, then connects to log
 * in. Send-code checks that the number field is not empty and asks PhoneVerifyManager to check the
 * number, and the answer comes back as a PhoneRegisterCheckParser event. Submit binds the number
 * with a six-character code and broadcasts a connect request. Each outcome, including the login
 * result that loginReceiver catches, becomes a what-code posted to the shared handler, which also
 * runs the resend countdown.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.calnovan.PhoneVerifyManager;
import net.xmpp.parser.iq.PhoneRegisterCheckParser;

/**
 * Binds a phone number to the account that signed in with a third party, then logs in: the
 * number is checked, a code is sent to it, and the code binds it. Results go through
 * BindPhoneMessageHandler's what-codes (the same as the login page's).
 */
public class BindPhoneActivity extends TitleBarActivity {

    private static final String TAG = "BindPhoneActivity";

    /**
     * The countdown runnable and the 30 second delayed messages are queued on this handler too, so
     * onDestroy can clear all of them in one call.
     */
    final Handler handler = new BindPhoneMessageHandler(this);
    /**
     * Seconds left on the resend label; 120 is the idle value, and both the last countdown tick
     * and resetBindUi restore it.
     */
    int countdown = 120;
    final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick takes one second off and posts itself again while time is left. From 120
            // the label runs from 119 down to 1, and the tick that reaches 0 restores 120, the
            // plain send-code text and an enabled button instead of posting again.
            countdown--;
            if (countdown > 0) {
                showText(sendCodeButton, getString(R.string.String_TxtWaitingPhoneRegisterCodeHint,
                        Integer.valueOf(countdown)));
                sendCodeButton.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                countdown = 120;
                showText(sendCodeButton, getString(R.string.string_get_yanzm));
                sendCodeButton.setEnabled(true);
            }
        }
    };

    EditText countryCodeInput;
    EditText phoneInput;
    ImageView statusImage;
    View inputLayout;
    EditText codeInput;
    Button sendCodeButton;
    Button submitButton;
    boolean isPhoneMode = true;
    boolean available = false;
    boolean codeRequested = false;
    int loginType;
    String openId = "";
    String nickname = "";

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Events.NOTIFY_UI_LOGIN_SUCCESS.equals(intent.getAction())) {
                // Login success becomes what-code 7, and failure becomes what-code 6 with the
                // broadcast's "desc" as the message obj.
                handler.sendEmptyMessage(7);
            } else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(intent.getAction())) {
                Message msg = handler.obtainMessage(6, intent.getStringExtra("desc"));
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        // Without a "login_type" extra, the current account's login type is used.
        loginType = getIntent().getIntExtra("login_type", App.myAccount.getLoginType());
        openId = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        setupView(null);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_phone_bind));
        setTitleBarActivityContentView(R.layout.bind_phone);
        countryCodeInput = (EditText) findViewById(R.id.et_country_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        inputLayout = findViewById(R.id.layout_input);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        setLoadingProgressCancelAble(false);
    }

    /**
     * Joins the trimmed country code, with every "+" removed, to the trimmed number: "+44" and
     * "7700900123" give "447700900123".
     */
    private String fullPhone() {
        return countryCodeInput.getText().toString().trim().replace("+", "")
                + phoneInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_send_code) {
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                ToastManager.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
                return;
            }
            // What-code 0 goes out at once and what-code 1 thirty seconds later, both before the
            // check is sent, so the delayed message is queued whatever the answer.
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessageDelayed(1, 30000);
            PhoneVerifyManager.getInstance().sendPhoneCheck(fullPhone());
        } else if (v.getId() == R.id.btn_submit) {
            String code = codeInput.getText().toString().trim();
            // The trimmed code must be exactly six characters; anything else stops here with a
            // toast.
            if (code.length() != 6) {
                ToastManager.getInstance().showToast(getString(R.string.TxtPhoneVerifyCodeError));
                return;
            }
            // After the bind request the step is recorded, what-code 4 is sent now and what-code 5
            // after 30000 ms. The connect broadcast then starts the login whose result
            // loginReceiver turns into 7 or 6.
            PhoneVerifyManager.getInstance().bindPhone(fullPhone(), code);
            updateRegisterStep("bind", "1");
            handler.sendEmptyMessage(4);
            handler.sendEmptyMessageDelayed(5, 30000);
            sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
        }
    }

    /** The answer to the phone check: free (message 2) or taken (message 3). */
    public void onEventMainThread(PhoneRegisterCheckParser.Event event) {
        if (event.code == 0) {
            handler.sendEmptyMessage(2);
            // Only a free number sets codeRequested; a taken one leaves it as it was.
            codeRequested = true;
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /** Shows why the login failed. */
    static void handleLoginFailure(BindPhoneActivity activity, String reason) {
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(activity, false);
        creator.setMessage(reason);
        creator.setCenterKeyListener(new AlertDialogCreator.AlertDialogCenterKeyListener() {
            @Override
            public void onClick() {
                creator.dismissDialog();
            }
        });
        creator.showDialog();
    }

    /** The inputs come back after a failed attempt. */
    void resetBindUi() {
        // The queued tick is removed first so that a pending countdown cannot disable the button
        // again after it is restored.
        handler.removeCallbacks(countdownRunnable);
        countdown = 120;
        showText(sendCodeButton, getString(R.string.string_get_yanzm));
        sendCodeButton.setEnabled(true);
        submitButton.setEnabled(false);
        codeRequested = false;
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every queued message and runnable, including the countdown and the
        // delayed 30 second messages, so none of them runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws if the receiver is not registered, so the call is guarded and
        // the exception is only printed.
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
