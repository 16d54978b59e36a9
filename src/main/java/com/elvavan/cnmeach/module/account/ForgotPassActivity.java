/*
 * Starts a password reset by phone (the default) or by email, and the switch button flips between
 * the two modes. Email mode validates the address and calls forgotPasswordMail, then shows a toast
 * for the result. Phone mode checks the number, starts a 60 s CountDownTimer that blocks repeat
 * sends, and sends the code request. When a send succeeds, handleCreatePhoneResetVerifyCode opens
 * FindPhonePasswordActivity with the country code and number joined. The country comes from
 * SelectCountryAndNumActivity through onActivityResult.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.PhoneVerifyManager;

public class ForgotPassActivity extends BaseActivity implements View.OnClickListener {
    private EditText accountInput;
    private boolean pending = false;
    private boolean phoneMode = true;// 默认是 手机号重置密码
    private TextView countryCodeText;
    private TextView countryText;
    private RelativeLayout countryLayout;

    /**
     * 剩余秒数
     */
    int secondsLeft = 0;

    /**
     * Runs for 60000 ms in total and ticks every 1000 ms.
     */
    private CountDownTimer countdownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // One is taken from the whole seconds remaining. For example, 59000 ms left gives 58,
            // and anything at or under 1000 ms gives 0.
            secondsLeft = (int) (millisUntilFinished > 1000 ? millisUntilFinished / 1000 - 1 : 0);
        }

        @Override
        public void onFinish() {
            secondsLeft = 0;
        }
    };

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ForgotPassActivity");
        setContentRes(R.layout.forgot_pass_layout);// 设置布局文件
        bindViews();// 绑定并实例化View控件
        // This must follow bindViews, because it uses accountInput and the country views bound
        // there.
        refreshModeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupView(findViewById(R.id.forgot_pass_mail));// 初始化数据
        // Clearing the flag on each resume lets a later successful send open the code screen again
        // after the user comes back.
        navigated = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void bindViews() {
        findViewById(R.id.bt_commit).setOnClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.square_button).setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.forgot_pass_mail);
        setViewOnclickListener(R.id.register_type_switch, this);

        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
        countryLayout.setOnClickListener(this);
        countryText = (TextView) findViewById(R.id.country_txt);
        countryCodeText = (TextView) findViewById(R.id.country_code_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.bt_commit: {
                // 友盟统计
                UmengUtils.onEvent(ForgotPassActivity.this, "CLICK_FIND_PASSWORD", new String[]{"动作"}, new String[]{"完成"});
                hideKeyboard();
                // While the countdown runs, a tap only reports the seconds left. Without network
                // it does nothing.
                if (secondsLeft == 0) {
                    if (App.isNetAviable()) {
                        requestCode();
                    }
                } else {
                    Toast.makeText(this, "已发送验证码，" + secondsLeft + "秒后可再次发送", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.country_layout:
                Intent intent = new Intent(this, SelectCountryAndNumActivity.class);
                // Request code 11. The result is matched on resultCode RESULT_COUNTRY, not on this
                // number.
                startActivityForResult(intent, 11);
                break;
            case R.id.register_type_switch:
                // Switching modes also clears the input, because refreshModeView empties
                // accountInput in both branches.
                phoneMode = phoneMode ? false : true;
                refreshModeView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_COUNTRY marks a chosen country. The "country" extra holds the name and the
        // dialling code, e.g. "China+86": "China" goes to countryText and "+86" to countryCodeText.
        switch (resultCode) {
            case SelectCountryAndNumActivity.RESULT_COUNTRY:
                Bundle extras = data.getExtras();
                String str = extras.getString("country");
                String code = "";
                if (!TextUtils.isEmpty(str)) {
                    // With no "+", the whole string is kept as the country name and the code stays
                    // empty.
                    int plus = str.indexOf("+");
                    if (plus != -1) {
                        code = str.substring(plus);
                        str = str.substring(0, plus);
                    }
                }

                countryText.setText(str);
                countryCodeText.setText(code);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        String acc = accountInput.getText().toString();
        if (!phoneMode) {
            // The email path checks the address format only when the input is non-empty. An empty
            // input gets the hint text as a toast instead.
            if (acc.length() > 0 && !acc.equals("")) {
                if (isValidEmail(acc)) {
                    showLoadingProgress();
                    HttpDataAsynHelper.forgotPasswordMail(acc, new HttpDataAsynHelper.HelperCallback() {
                        @Override
                        public void onComplete(int resultCode, String operator, Object params, Object result) {
                            dismissLoadingProgress();
                            showEmailTip(resultCode == 0);
                        }
                    });
                } else {
                    ToastManager.getInstance().showToast(getString(R.string.string_please_enter_corret_email));
                }
            } else {
                int attentiontitleid = R.string.string_get_password_edit_view_hint;
                ToastManager.getInstance().showToast(getString(attentiontitleid));
            }
        } else {
            if (App.isNetAviable()) {
                String phoneNumber = accountInput.getText().toString();
                // The "+" is removed so the request gets digits only. For example, "+86" with
                // number "123" sends "86123".
                String code = countryCodeText.getText().toString().trim();
                if (code.contains("+")) {
                    code = code.replace("+", "");
                }

                // The mobile format check applies only to country code 86. Other codes just need a
                // non-empty number.
                if ("86".equals(code)) {
                    if (!StringUtil.isMobileNumber(phoneNumber)) {
                        ToastManager.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastManager.getInstance().showToast(getString(R.string.TxtEnterCorrectPhoneNumber));
                        return;
                    }
                }
                // The timer starts before any reply, so even a failed send blocks another attempt
                // until it runs out.
                countdownTimer.start();
                PhoneVerifyManager.getInstance().sendCreatePasswdCode(code + phoneNumber);
            }
        }
    }

    /**
     * Shows the error toast and moves focus to the input itself, so callers only need the boolean.
     */
    public boolean isValidEmail(String email) {
        boolean tag = true;
        if (!StringUtil.isEmail(email.toString().trim())) {
            ToastManager.getInstance().showToast(getString(R.string.string_please_enter_corret_email));
            accountInput.requestFocus();
            tag = false;
        }
        return tag;
    }

    // 请求邮件找回密码的提示
    private void showEmailTip(boolean succeed) {
        // 请求成功或失败提示
        int succeedStringId = R.string.string_get_password_tips3;
        int failedStringId = R.string.string_get_password_tips4;
        if (succeed) {
            ToastManager.getInstance().showToast(getString(succeedStringId));
        } else {
            ToastManager.getInstance().showToast(getString(failedStringId));
        }
    }

    boolean navigated = false;

    @Override
    public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
        super.handleCreatePhoneResetVerifyCode(event);
        // The flag allows only one code screen to open for each resume, even if several success
        // events arrive.
        if (!navigated) {
            if (event.getResponseCode() == 0) {
                Intent intent = new Intent(this, FindPhonePasswordActivity.class);
                // The extra is rebuilt from the current views, in the same code-plus-number form
                // that was sent.
                String code = countryCodeText.getText().toString().trim();
                if (code.contains("+")) {
                    code = code.replace("+", "");
                }
                intent.putExtra("phone", code + accountInput.getText().toString());
                startMyActivity(intent);
                navigated = true;
            } else {
                // Codes 851 and 852 show the same limit message. Code 853 also clears the input,
                // and other codes show nothing.
                switch (event.getResponseCode()) {
                    case 510: {
                        showErrorDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                        break;
                    }
                    case 851: {
                        showErrorDialog(getString(R.string.TxtForgotPhonePwdVerifyCodeLimit));
                        break;
                    }
                    case 852: {
                        showErrorDialog(getString(R.string.TxtForgotPhonePwdVerifyCodeLimit));
                        break;
                    }
                    case 853: {
                        showErrorDialog(getString(R.string.TxtCreatPhonePwdResetCode853));
                        try {
                            accountInput.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void handleResetPhonePwdResult(ALXmppEvent event) {
        super.handleResetPhonePwdResult(event);
        // A successful reset result closes this screen too, so the user does not return to it.
        if (event.getResponseCode() == 0) {
            finish();
        }
    }

    /**
     * 刷新模式显示
     */
    private void refreshModeView() {
        // Email mode hides the country picker and its text, and phone mode shows them. Both modes
        // clear the input.
        if (!phoneMode) {
            accountInput.setHint(R.string.string_get_password_edit_view_hint);
            showText(R.id.switch_txt, R.string.TxtPhoneFindPwd);
            accountInput.setText("");
            showText(R.id.find_hint, R.string.string_get_password_tips);
            goneView(countryLayout);
            goneView(countryText);
            goneView(countryCodeText);
        } else {
            accountInput.setHint(R.string.TxtForgotPhonePwdEnterHint);
            accountInput.setText("");
            showText(R.id.switch_txt, R.string.TxtEmailFindPwd);
            showText(R.id.find_hint, R.string.TxtForgotPhonePwdHint);
            showView(countryLayout);
            showView(countryText);
            showView(countryCodeText);
        }
    }

    private void showErrorDialog(String msg) {
        mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        mDialogCreator.setMessage(msg);
        mDialogCreator.showDialog();
    }
}
