package com.elvavan.cnmeach.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.EmailBind;
import com.elvavan.cnmeach.module.personalinfo.EmailSendDetail;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Password and binding: a forgotten password is reset by a code sent to the phone (a
 * missing number and two different new passwords are refused on the way) and the new one signs
 * in; signed in, the password is changed (the old one fails at the next login, the new one works)
 * and an email address is bound (a malformed one is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap a second after the last: the reset screen's button ignores taps closer than half a second. */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    @Test
    public void resetsThePasswordByPhone() throws Exception {
        standIn.register("8613800138000", "oldpass1");
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        forgot.findViewById(R.id.bt_commit).performClick();
        StandIn.waitForToast(forgot.getString(R.string.TxtEnterCorrectPhoneNumber));

        type(forgot, R.id.forgot_pass_mail, "13800138000");
        forgot.findViewById(R.id.bt_commit).performClick();
        Intent next = StandIn.waitForStarted(forgot, FindPhonePasswordActivity.class);
        assertEquals("8613800138000", next.getStringExtra("phone"));

        FindPhonePasswordActivity find = Robolectric.buildActivity(FindPhonePasswordActivity.class, next).setup().get();
        type(find, R.id.et_code, "654321");
        tap(find, R.id.btn);
        StandIn.waitFor(() -> find.findViewById(R.id.reset_pwd_layout).getVisibility() == View.VISIBLE);

        type(find, R.id.et_pwd, "newpass1");
        type(find, R.id.et_pwd_confirm, "newpass2");
        tap(find, R.id.btn);
        StandIn.waitForToast("两次密码不相等");

        type(find, R.id.et_pwd_confirm, "newpass1");
        tap(find, R.id.btn);
        StandIn.waitForToast(find.getString(R.string.string_change_pwd_change_success));
        assertTrue(find.isFinishing());
        // the account of that phone signs in with the new password
        standIn.login("8613800138000", "newpass1");
    }

    @Test
    public void changesThePassword() throws Exception {
        standIn.register("dave", "secret4");
        standIn.login("dave", "secret4");
        ChanagePwd change = Robolectric.buildActivity(ChanagePwd.class).setup().get();
        type(change, R.id.et_newpwd1, "better5");
        type(change, R.id.btn_dating_record, "better5");
        change.findViewById(R.id.bt_done).performClick();
        StandIn.waitForToast(change.getString(R.string.TxtChangeSuccess));
        assertTrue(change.isFinishing());
        assertEquals("better5", App.dbUtil.loadMyAccount().getPassword());

        // at the next login the old password fails and the new one works
        PageLogin page = Robolectric.buildActivity(PageLogin.class).setup().get();
        type(page, R.id.et_account, "dave");
        type(page, R.id.et_password, "secret4");
        page.findViewById(R.id.btn_account_login).performClick();
        StandIn.waitForToast(page.getString(R.string.string_login_fail_no_auth));
        type(page, R.id.et_password, "better5");
        page.findViewById(R.id.btn_account_login).performClick();
        StandIn.waitForStarted(page, MainActivity.class);
    }

    @Test
    public void bindsAnEmailAddress() throws Exception {
        standIn.register("carol", "secret3");
        standIn.login("carol", "secret3");

        EmailBind bind = Robolectric.buildActivity(EmailBind.class).setup().get();
        type(bind, R.id.et_account, "carol-at-example");
        type(bind, R.id.et_new_pwd, "abc123");
        bind.findViewById(R.id.bt_done).performClick();
        StandIn.waitForToast(bind.getString(R.string.string_please_enter_corret_email));

        type(bind, R.id.et_account, "carol@example.com");
        bind.findViewById(R.id.bt_done).performClick();
        StandIn.waitForStarted(bind, EmailSendDetail.class);
        assertEquals("carol@example.com", App.myVcard.getEmail_addr());
    }
}
