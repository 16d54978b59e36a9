/*
 * Finishes sign-up with a nickname and gender. The screen reads the phone, code, password and any
 * third-party fields from its intent, builds a register IQ from the ones that are not empty and
 * sends it through TalreraService. registerReceiver gets the register result, fills App.myAccount
 * from it and broadcasts a connect; the login result that follows either opens the home screen or
 * shows a toast. One 30 second timer covers both the registration and the login.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.util.ArrayList;

import net.calnovan.TalreraService;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

/**
 * The last registration step: the nickname and gender of the new account. It registers with what
 * the earlier steps gathered (a phone, its code and a password, or a third-party id), then logs in
 * with the new account and opens the home screen.
 */
public class EnterPersonInfoActivity extends TitleBarActivity {

    private static final String TAG = "EnterPersonInfoActivity";
    /**
     * Namespace of the query element in the register IQ that register() sends.
     */
    private static final String REGISTER_NAMESPACE = "jabber:iq:register";

    private EditText nickInput;
    private RadioGroup sexGroup;

    private String phone;
    private String code;
    private String password;
    private int thirdPartType;
    private String thirdPartUid;
    private String thirdPartToken;
    private String thirdPartAckey;
    private String thirdPartUnionId;
    private String thirdPartHead;

    /**
     * Main-thread handler for the single timeout; its toast shows unless a register failure or a
     * login result cancels it within 30 s.
     */
    private final Handler timeoutHandler = new Handler();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismissLoadingProgress();
            ToastManager.getInstance().showToast(getString(R.string.string_regist_time_out));
        }
    };

    private final BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The register extras "username", "password" and "desc" go to onRegistered. The
            // timeout keeps running here because the login that onRegistered starts is still
            // pending.
            if (Events.NOTIFY_UI_REGISTER_SUCCESS.equals(action)) {
                onRegistered(intent.getStringExtra("username"), intent.getStringExtra("password"),
                        intent.getStringExtra("desc"));
            } else if (Events.NOTIFY_UI_LOGIN_SUCCESS.equals(action)) {
                timeoutHandler.removeCallbacks(timeout);
                dismissLoadingProgress();
                // The account is saved before moving on; CLEAR_TOP removes any screens above an
                // existing MainActivity, and "first" is passed as true.
                App.dbUtil.saveMyAccount(App.myAccount);
                Intent home = new Intent(EnterPersonInfoActivity.this, MainActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.putExtra("first", true);
                startMyActivity(home);
                finish();
            } else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
                timeoutHandler.removeCallbacks(timeout);
                dismissLoadingProgress();
                String desc = intent.getStringExtra("desc");
                // An empty "desc" falls back to the generic failure text.
                ToastManager.getInstance().showToast(TextUtils.isEmpty(desc)
                        ? getString(R.string.string_login_fail_no_auth) : desc);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        password = intent.getStringExtra("pwd");
        // A password passed as "register_pwd" is used when "pwd" is missing or empty.
        if (TextUtils.isEmpty(password)) {
            password = intent.getStringExtra("register_pwd");
        }
        // A third-party type of 0, the default, means a phone registration. Any other value
        // switches register() and onRegistered to the third-party path.
        thirdPartType = intent.getIntExtra("third_part_type", 0);
        thirdPartUid = intent.getStringExtra("third_part_uid");
        thirdPartToken = intent.getStringExtra("third_part_token");
        thirdPartAckey = intent.getStringExtra("third_part_ackey");
        thirdPartUnionId = intent.getStringExtra("third_part_unionid");
        thirdPartHead = intent.getStringExtra("third_part_head");
        setupView(null);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_REGISTER_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        registerReceiver(registerReceiver, filter);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_register));
        setTitleBarActivityContentView(R.layout.enter_person_info);
        nickInput = (EditText) findViewById(R.id.et_nick);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        String nick = getIntent().getStringExtra("third_part_nickname");
        if (!TextUtils.isEmpty(nick)) {
            nickInput.setText(nick);
        }
        // Only an exact "female" gender extra checks the female button; null or any other value
        // checks male.
        sexGroup.check("female".equals(getIntent().getStringExtra("third_part_gender"))
                ? R.id.rb_female : R.id.rb_male);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_finish) {
            register();
        }
    }

    private void register() {
        String nick = nickInput.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastManager.getInstance().showToast(getString(R.string.string_register_please_enter_nick));
            nickInput.requestFocus();
            return;
        }
        // Each non-empty forbidden word is matched as a substring of the nickname. The first one
        // found is named in the toast, and registration stops.
        for (String word : App.forbiddentList) {
            if (!TextUtils.isEmpty(word) && nick.contains(word)) {
                ToastManager.getInstance().showToast(String.format(
                        getString(R.string.string_blocking_keyword_notice), word));
                return;
            }
        }
        // Without a running service instance there is nothing to send the IQ through, so this is
        // reported as a network error.
        if (TalreraService.instance == null) {
            ToastManager.getInstance().showToast(getString(R.string.NETWORK_ERROR));
            return;
        }
        String sex = sexGroup.getCheckedRadioButtonId() == R.id.rb_female ? "female" : "male";
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        // the account name: the phone number it was registered with, or the third-party id
        add(params, "username", thirdPartType != 0 ? "tp" + thirdPartType + "_" + thirdPartUid : phone);
        add(params, "nick", nick);
        add(params, "sex", sex);
        add(params, "password", password);
        add(params, "phone", phone);
        add(params, "verifycode", code);
        // Third-party fields are added only for a third-party registration; with type 5 and uid
        // "abc", the username above is "tp5_abc".
        if (thirdPartType != 0) {
            add(params, "thirdparttype", String.valueOf(thirdPartType));
            add(params, "thirdpartuid", thirdPartUid);
            add(params, "thirdparttoken", thirdPartToken);
            add(params, "thirdpartackey", thirdPartAckey);
            add(params, "unionid", thirdPartUnionId);
            add(params, "avatar", thirdPartHead);
        }
        add(params, "version", App.curVersion);
        add(params, "downfrom", App.downLoadUrl);
        showLoadingProgress();
        // The timeout is queued before the IQ goes out, so even an immediate answer finds it there
        // to cancel.
        timeoutHandler.postDelayed(timeout, 30000);
        TalreraService.instance.processOpenStreamFunc(XmppSender.buildSetIq(params, "query", REGISTER_NAMESPACE));
        // Step 14 is recorded under "thirdpart" or "mobile", depending on the kind of
        // registration; onRegistered records step 15.
        updateRegisterStep(thirdPartType != 0 ? "thirdpart" : "mobile", "14");
    }

    /**
     * Null and empty values are skipped, so a path that lacks a field, such as a missing phone or
     * code, leaves it out of the IQ entirely.
     */
    private static void add(ArrayList<XmppParam> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            params.add(param);
        }
    }

    /** The account exists: log in with it. */
    private void onRegistered(String username, String serverPassword, String desc) {
        // A register answer without a username counts as a failure: the timeout stops, and the
        // server's "desc" or the time-out text is shown.
        if (TextUtils.isEmpty(username)) {
            timeoutHandler.removeCallbacks(timeout);
            dismissLoadingProgress();
            ToastManager.getInstance().showToast(TextUtils.isEmpty(desc)
                    ? getString(R.string.string_regist_time_out) : desc);
            return;
        }
        App.myAccount.setUsername(username);
        // The server's password is preferred; the one from the earlier step is used only when the
        // server sends none.
        App.myAccount.setPassword(TextUtils.isEmpty(serverPassword) ? password : serverPassword);
        App.myAccount.setLoginType(thirdPartType);
        App.isUserLogoff = false;
        App.isFirstUse = true;
        App.myCustomName = username;
        updateRegisterStep(thirdPartType != 0 ? "thirdpart" : "mobile", "15");
        // The connect logs in with App.myAccount as set above, and its result comes back to
        // registerReceiver as NOTIFY_UI_LOGIN_SUCCESS or NOTIFY_UI_LOGIN_FAILED.
        sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
    }

    @Override
    protected void onDestroy() {
        // Removing the timeout keeps its toast from showing after the screen is gone.
        timeoutHandler.removeCallbacks(timeout);
        try {
            // Guarded because unregisterReceiver throws if the receiver is not registered.
            unregisterReceiver(registerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
