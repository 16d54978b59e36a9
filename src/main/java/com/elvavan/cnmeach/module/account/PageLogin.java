/*
 * Holds both the login panel and the phone registration panel in one layout, and showLogin and
 * showRegister switch between them. Account and third-party logins store their data in
 * App.myAccount or a request broadcast, set loginInProgress and queue a 30 second timeout.
 * loginReceiver and PageLoginThirdPartLoginReceiver pass the results back, and loginInProgress
 * makes login broadcasts from elsewhere be ignored. Registration runs confirmPhone, the check and
 * send-code events, then onNextClick and handleCheckVerifyCodeResult, which hands the phone, code
 * and invite code to CreatePwdActivity.
 */
package com.elvavan.cnmeach.module.account;

import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.weiboshare.ShareSdkHolder;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneVerifyManager;
import net.xmpp.parser.iq.PhoneRegisterCheckParser;
import net.xmpp.parser.iq.VerifyCodeParser;

import tencent.ITencent;

/**
 * The login screen: an account and password sign in, a QQ or WeChat sign in, and the phone
 * registration (a code sent to the number, checked, then the password screen). Results come back
 * through broadcasts and EventBus events and are handled by LoginMessageHandler's what-codes.
 */
public class PageLogin extends TitleBarActivity {

    private static final String TAG = "PageLogin";
    /** Login types sent with the account: 0 account and password, 4 Weibo, 5 QQ, 6 WeChat. */
    static final int LOGIN_TYPE_ACCOUNT = 0;

    /**
     * Every asynchronous answer is posted to this handler as a what-code, and it also carries
     * countdownRunnable and the delayed timeouts; onActivityFinished clears them all.
     */
    final Handler handler = new LoginMessageHandler(this);
    final Runnable countdownRunnable = new CountdownRunnable(this);
    /** Seconds left before the code may be sent again; 120 means no countdown is running. */
    int countdown = 120;

    // ---- account login ----
    View loginLayout;
    EditText accountInput;
    EditText passwordInput;
    ImageView toggleIcon;
    boolean passwordVisible = false;
    Button loginButton;
    /**
     * True while a login started here is waiting for its result; login broadcasts that arrive
     * while it is false are ignored.
     */
    boolean loginInProgress = false;

    // ---- phone registration ----
    View registerLayout;
    EditText countryCodeInput;
    EditText phoneInput;
    ImageView statusImage;
    View inputLayout;
    EditText codeInput;
    Button sendCodeButton;
    CheckBox agreementCheckBox;
    TextView agreementText;
    Button submitButton;
    /** Registering with a phone number (true) or an email address (false). */
    boolean isPhoneMode = true;
    /** The number (or address) is free to register. */
    boolean available = false;
    /** A code has been asked for this number. */
    boolean codeRequested = false;

    // ---- invite code ----
    View inviteCodeLayout;
    EditText inviteCodeInput;
    View inviteCheckLayout;
    TextView inviteStatusText;
    TextView inviteCodeText;
    /**
     * The invite code used for registration; empty means none, and a failed check clears it.
     */
    String inviteCode = "";

    // ---- third-party login ----
    int loginType = LOGIN_TYPE_ACCOUNT;
    String openId = "";
    String nickname = "";
    String sex = "";
    String avatarFileId = "";
    String accessToken = "";
    User user;
    ITencent qqAuth;
    private WeixinUtil weixinUtil;

    /**
     * Dismissed in onActivityFinished if it is still showing.
     */
    PopupWindow checkCodePopup;

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Events.NOTIFY_UI_LOGIN_SUCCESS.equals(action)) {
                // Success leaves loginInProgress set. Failure clears it before posting, so a
                // second failure broadcast for the same attempt is not shown again.
                if (loginInProgress) {
                    handler.sendEmptyMessage(7);
                }
            } else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
                if (loginInProgress) {
                    loginInProgress = false;
                    Message msg = handler.obtainMessage(6, intent.getStringExtra("desc"));
                    handler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Receives NOTIFY_UI_THIRD_PART_LOGIN_RESULT, the answer to SendThirdPartLogin.
     */
    private final BroadcastReceiver thirdPartLoginReceiver = new PageLoginThirdPartLoginReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        // Set for the screen's lifetime and cleared in onActivityFinished.
        App.isInLoginActivity = true;
        setupView(null);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        registerReceiver(loginReceiver, filter);
        registerReceiver(thirdPartLoginReceiver, new IntentFilter(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT));
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_login));
        setTitleBarActivityContentView(R.layout.page_login);
        bindViews();
        // The screen opens on the login panel.
        showLogin();
    }

    private void bindViews() {
        loginLayout = findViewById(R.id.layout_login);
        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        toggleIcon = (ImageView) findViewById(R.id.iv_check_icon);
        loginButton = (Button) findViewById(R.id.btn_account_login);
        registerLayout = findViewById(R.id.layout_register);
        countryCodeInput = (EditText) findViewById(R.id.et_country_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        inputLayout = findViewById(R.id.layout_input);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        submitButton = (Button) findViewById(R.id.btn_register_next);
        inviteCodeLayout = findViewById(R.id.layout_invite_code);
        inviteCodeInput = (EditText) findViewById(R.id.et_invite_code);
        inviteCheckLayout = findViewById(R.id.layout_invite_check);
        inviteStatusText = (TextView) findViewById(R.id.tv_invite_status);
        inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);

        // The last account's username, if there is one, is put in the account field.
        if (App.myAccount != null && !TextUtils.isEmpty(App.myAccount.getUsername())) {
            accountInput.setText(App.myAccount.getUsername());
        }
        accountInput.setOnFocusChangeListener(new AccountInputFocusListener(this));
        passwordInput.setOnFocusChangeListener(new PasswordInputFocusListener(this));
        codeInput.setOnFocusChangeListener(new CodeInputFocusListener(this));
        toggleIcon.setOnClickListener(new CheckIconToggleListener(this));
        View eye = findViewById(R.id.iv_pwd_visible);
        eye.setOnClickListener(new PasswordVisibilityToggle(this, eye));
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_forgot_pwd).setOnClickListener(this);
        findViewById(R.id.tv_to_register).setOnClickListener(this);
        findViewById(R.id.tv_to_login).setOnClickListener(this);
        findViewById(R.id.btn_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_weixin_login).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_check_invite).setOnClickListener(new InviteCodeCheckListener(this));
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        submitButton.setOnClickListener(new RegisterNextClickListener(this));
        // Submit starts disabled, and its clicks go to RegisterNextClickListener rather than to
        // this activity's onClick.
        submitButton.setEnabled(false);
        setLoadingProgressCancelAble(false);
    }

    private void showLogin() {
        showView(loginLayout);
        goneView(registerLayout);
        setCenterTextViewMessage(getString(R.string.string_login));
    }

    private void showRegister() {
        goneView(loginLayout);
        showView(registerLayout);
        // The number's status icon is hidden each time the register panel opens.
        goneView(statusImage);
        setCenterTextViewMessage(getString(R.string.string_register));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_account_login) {
            loginWithAccount();
        } else if (id == R.id.tv_to_register) {
            showRegister();
        } else if (id == R.id.tv_to_login) {
            showLogin();
        } else if (id == R.id.tv_forgot_pwd) {
            startMyActivity(new Intent(this, ForgotPassActivity.class));
        } else if (id == R.id.btn_send_code) {
            confirmPhone();
        } else if (id == R.id.btn_qq_login) {
            startQqLogin();
        } else if (id == R.id.btn_weixin_login) {
            startWeixinLogin();
        }
    }

    // ---- account and password ----

    private void loginWithAccount() {
        String account = accountInput.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastManager.getInstance().showToast(getString(R.string.string_account_is_null));
            accountInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastManager.getInstance().showToast(getString(R.string.string_password_is_null));
            passwordInput.requestFocus();
            return;
        }
        // Checks run in order: account, then password, then network. The first one that fails
        // shows a toast and stops the login.
        if (!App.isNetAviable()) {
            ToastManager.getInstance().showToast(getString(R.string.NETWORK_ERROR));
            return;
        }
        loginType = LOGIN_TYPE_ACCOUNT;
        // The service connects with App.myAccount, so the credentials have to be stored there
        // before connect().
        App.myAccount.setUsername(account);
        App.myAccount.setPassword(password);
        App.myAccount.setLoginType(loginType);
        App.myCustomName = account;
        connect();
    }

    /** Asks the service to connect with App.myAccount; message 5 is the 30 second timeout. */
    private void connect() {
        // loginInProgress is set before anything is sent so that the receivers act on the result;
        // both logoff flags are cleared as well.
        loginInProgress = true;
        App.isUserLogoff = false;
        App.isAlreadyLogoff = false;
        handler.sendEmptyMessage(4);
        // What-code 4 goes out now and what-code 5 thirty seconds later; a result broadcast
        // becomes what-code 6 or 7 instead.
        handler.sendEmptyMessageDelayed(5, 30000);
        sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
    }

    /** Signed in: the account is kept, and the home screen opens. */
    void onLoginSuccess() {
        App.isUserLogoff = false;
        // The cleared logoff flag is written to the database and to the preferences, where commit
        // writes at once.
        App.dbUtil.saveSystemSetting(App.isUserLogoff);
        App.settings.edit().putBoolean("isUserLogoff", false).commit();
        App.dbUtil.saveMyAccount(App.myAccount);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // a first run's guide is shown over the home page (MainActivity starts it)
        intent.setClass(this, MainActivity.class);
        intent.putExtra("first", true);
        startMyActivity(intent);
    }

    /** Shows why the login failed; the screen stays. */
    static void handleLoginFailure(PageLogin page, String reason) {
        // With loginInProgress cleared, later login broadcasts for this attempt are ignored.
        page.loginInProgress = false;
        showFailureDialog(page, reason, false);
    }

    /** Shows why the third-party login failed; confirming closes the screen. */
    static void handleThirdPartLoginFail(PageLogin page, String reason) {
        page.loginInProgress = false;
        // Unlike handleLoginFailure, this path replaces an empty reason with the generic failure
        // text.
        String text = TextUtils.isEmpty(reason) ? page.getString(R.string.string_login_fail_no_auth) : reason;
        showFailureDialog(page, text, true);
    }

    private static void showFailureDialog(PageLogin page, String text, boolean finishAfterConfirm) {
        // No dialog is built once the screen is finishing.
        if (page.isFinishing()) {
            return;
        }
        final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(page, false);
        final FinishOnConfirmCallback callback = new FinishOnConfirmCallback(page, finishAfterConfirm);
        creator.setMessage(text);
        creator.setCenterKeyListener(new AlertDialogCreator.AlertDialogCenterKeyListener() {
            @Override
            public void onClick() {
                creator.dismissDialog();
                // The dialog is dismissed before the callback runs, since the callback may finish
                // the screen.
                callback.onConfirm();
            }
        });
        creator.showDialog();
    }

    /** The login controls come back after a failed or cancelled third-party login. */
    void resetLoginUi() {
        loginInProgress = false;
        // Resetting to the account login type keeps a later account login from being sent as a
        // third-party one.
        loginType = LOGIN_TYPE_ACCOUNT;
        loginButton.setEnabled(true);
        showLogin();
    }

    // ---- third-party login ----

    /**
     * Sends the third-party id for login (the result comes as NOTIFY_UI_THIRD_PART_LOGIN_RESULT to
     * PageLoginThirdPartLoginReceiver); message 5 is the 30 second timeout.
     */
    void SendThirdPartLogin(int type, String uid) {
        // loginType and loginInProgress are set before the broadcast so that the result receiver
        // sees this attempt. What-code 4 now and what-code 5 after 30000 ms match connect().
        loginType = type;
        loginInProgress = true;
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessageDelayed(5, 30000);
        Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        intent.putExtra("third_part_type", type);
        intent.putExtra("third_part_uid", uid);
        // The nickname, gender, avatar id and access token are whatever was last stored in these
        // fields, and empty strings if nothing was.
        intent.putExtra("third_part_nickname", nickname);
        intent.putExtra("third_part_gender", sex);
        intent.putExtra("third_part_head", avatarFileId);
        intent.putExtra("third_part_ackey", accessToken);
        sendBroadcast(intent);
    }

    private void startQqLogin() {
        // 5 is the QQ login type. The login and the user-info request both start at once, each
        // with its own listener.
        loginType = 5;
        qqAuth = ShareSdkHolder.createTencent(this);
        qqAuth.login(new QqLoginListener(this));
        qqAuth.getUserInfo(new QqUserInfoListener(this));
    }

    void resetQqLogin() {
        // Logs out of QQ when a session object exists, then clears the stored id and nickname and
        // hides the progress.
        if (qqAuth != null) {
            qqAuth.logout();
        }
        openId = "";
        nickname = "";
        dismissLoadingProgress();
    }

    private void startWeixinLogin() {
        // One WeixinUtil is created on first use and reused after that; onDestroy releases it.
        if (weixinUtil == null) {
            weixinUtil = new WeixinUtil(this);
        }
        weixinUtil.login(new WeixinLoginListener(this));
    }

    // ---- phone registration ----

    /** Asks to confirm the number the code goes to; VerifyCodeSendListener sends the check. */
    private void confirmPhone() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastManager.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.mydialog);
        // The dialog shows the country code as typed, with its "+", then a space and the number;
        // the request itself uses fullPhone, which has no "+".
        View content = View.inflate(this, R.layout.dialog_confirm_phone, null);
        ((TextView) content.findViewById(R.id.tv_phone)).setText(
                countryCodeInput.getText().toString().trim() + " " + phone);
        content.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
        content.findViewById(R.id.btn_confirm).setOnClickListener(new VerifyCodeSendListener(this, dialog));
        dialog.setContentView(content);
        dialog.show();
        // What-code 0 and the delayed what-code 1 are queued as soon as the dialog shows, before
        // the user confirms or cancels.
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(1, 30000);
    }

    /** The answer to the phone check: free (message 2) or taken (message 3). */
    public void onEventMainThread(PhoneRegisterCheckParser.Event event) {
        if (event.code == 0) {
            // Only a free number sets codeRequested.
            handler.sendEmptyMessage(2);
            codeRequested = true;
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /** The answer to sending the register code. */
    public void onEventMainThread(VerifyCodeParser.Event event) {
        // Only failures are handled here: a toast shows the server's text or a default, and the
        // countdown stops and returns to its idle 120, so a code can be asked for again at once.
        if (event.code != 0) {
            ToastManager.getInstance().showToast(TextUtils.isEmpty(event.desc)
                    ? getString(R.string.string_get_verify_code_fail) : event.desc);
            handler.removeCallbacks(countdownRunnable);
            countdown = 120;
            showText(sendCodeButton, getString(R.string.string_get_yanzm));
            sendCodeButton.setEnabled(true);
        }
    }

    /** Next: the code is checked; a right code opens the password screen. */
    void onNextClick() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // available must already be true and the number not empty; after that, the trimmed code
        // must be exactly six characters.
        if (!available || TextUtils.isEmpty(phone)) {
            ToastManager.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
            return;
        }
        if (code.length() != 6) {
            ToastManager.getInstance().showToast(getString(R.string.TxtPhoneVerifyCodeError));
            codeInput.requestFocus();
            return;
        }
        showLoadingProgress();
        // The answer arrives in handleCheckVerifyCodeResult, which hides this progress.
        PhoneVerifyManager.getInstance().checkVerifyCode(fullPhone(), code, true);
    }

    @Override
    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
        super.handleCheckVerifyCodeResult(event);
        dismissLoadingProgress();
        // On success, the phone, the code read again from its field and the current invite code go
        // to CreatePwdActivity, and step 12 is recorded. Otherwise the server's text, or the
        // code-error text, is shown.
        if (event.getResponseCode() == 0) {
            Intent intent = new Intent(this, CreatePwdActivity.class);
            intent.putExtra("phone", fullPhone());
            intent.putExtra("code", codeInput.getText().toString().trim());
            intent.putExtra("invitecode", inviteCode);
            startMyActivity(intent);
            updateRegisterStep("mobile", "12");
        } else {
            String desc = event.getStrData1();
            ToastManager.getInstance().showToast(TextUtils.isEmpty(desc)
                    ? getString(R.string.TxtPhoneVerifyCodeError) : desc);
        }
    }

    /** The number with its country code, without "+". */
    String fullPhone() {
        // "+44" and "7700900123" give "447700900123"; every "+" is removed, wherever it appears.
        String country = countryCodeInput.getText().toString().trim().replace("+", "");
        return country + phoneInput.getText().toString().trim();
    }

    /** Asks the server whether the invite code is valid (the answer is handleGetInviteCode). */
    void sendCheckInviteCode(String code) {
        // This only sends the request; the reply arrives in handleGetInviteCode.
        Intent intent = new Intent(Events.ACTION_REQUEST_INVITE_CODE);
        intent.putExtra("invitecode", code);
        sendBroadcast(intent);
    }

    @Override
    public void handleGetInviteCode(ALXmppEvent event) {
        super.handleGetInviteCode(event);
        // Success only updates the status text. Failure also clears inviteCode and shows the entry
        // layout again in place of the check layout.
        if (event.getResponseCode() == 0) {
            inviteStatusText.setText(getString(R.string.string_check_code_success));
        } else {
            inviteStatusText.setText(getString(R.string.string_check_code_fail));
            inviteCode = "";
            inviteCheckLayout.setVisibility(View.GONE);
            inviteCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The popup where a picture check code is entered. */
    View loadCheckCodePopView() {
        // Each call inflates a new view that is not attached to any parent.
        return View.inflate(this, R.layout.check_code_popup, null);
    }

    // ---- focus ----

    static void onAccountFocusChanged(PageLogin page, boolean hasFocus) {
        // Focus is mirrored into the field's selected state.
        page.accountInput.setSelected(hasFocus);
    }

    static void onPasswordFocusChanged(PageLogin page, boolean hasFocus) {
        page.passwordInput.setSelected(hasFocus);
    }

    static void onCodeFocusChanged(PageLogin page, boolean hasFocus) {
        page.codeInput.setSelected(hasFocus);
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        App.isInLoginActivity = false;
        // Passing null clears every queued message and runnable, including the countdown and the
        // 30 second timeouts.
        handler.removeCallbacksAndMessages(null);
        if (checkCodePopup != null && checkCodePopup.isShowing()) {
            checkCodePopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered, so the calls are
        // guarded and the exception is printed.
        try {
            unregisterReceiver(loginReceiver);
            unregisterReceiver(thirdPartLoginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (weixinUtil != null) {
            // The WeChat helper is released and its reference dropped, so nothing holds on to it
            // after the screen is destroyed.
            weixinUtil.release();
            weixinUtil = null;
        }
        super.onDestroy();
    }
}
