package com.elvavan.cnmeach.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Registering with a phone number: the number is checked and a code sent, an invite code is
 * checked, a code of the wrong length is refused, then the password and the profile; the new
 * account is made on the server, signed in, and the home page opens; the server gives back its card
 * with the entered nick.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
        App.myAccount.setUsername(null);
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registersANewAccount() throws Exception {
        final PageLogin page = Robolectric.buildActivity(PageLogin.class).setup().get();
        page.findViewById(R.id.tv_to_register).performClick();

        // the number, confirmed in the dialog; the server says it is free
        type(page, R.id.et_country_code, "+86");
        type(page, R.id.et_phone, "13800138000");
        page.findViewById(R.id.btn_send_code).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.btn_confirm).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.available;
            }
        });

        // an invite code
        type(page, R.id.et_invite_code, "FRIEND7");
        page.findViewById(R.id.btn_check_invite).performClick();
        assertEquals("FRIEND7", ((TextView) page.findViewById(R.id.tv_invite_code)).getText().toString());
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(R.string.string_check_code_success)
                        .equals(((TextView) page.findViewById(R.id.tv_invite_status)).getText().toString());
            }
        });

        // a code one digit short is refused before anything is sent
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        type(page, R.id.et_code, "12345");
        page.findViewById(R.id.btn_register_next).performClick();
        StandIn.waitForToast(page.getString(R.string.TxtPhoneVerifyCodeError));

        // the right code opens the password screen
        type(page, R.id.et_code, "123456");
        page.findViewById(R.id.btn_register_next).performClick();
        Intent pwd = StandIn.waitForStarted(page, CreatePwdActivity.class);
        assertEquals("8613800138000", pwd.getStringExtra("phone"));
        assertEquals("FRIEND7", pwd.getStringExtra("invitecode"));

        CreatePwdActivity create = Robolectric.buildActivity(CreatePwdActivity.class, pwd).setup().get();
        type(create, R.id.et_pwd, "111111");
        create.findViewById(R.id.next_button).performClick();
        StandIn.waitForToast(create.getString(R.string.string_pwd_too_simple));
        type(create, R.id.et_pwd, "abc123");
        create.findViewById(R.id.next_button).performClick();
        Intent info = StandIn.waitForStarted(create, EnterPersonInfoActivity.class);

        EnterPersonInfoActivity person = Robolectric.buildActivity(EnterPersonInfoActivity.class, info).setup().get();
        type(person, R.id.et_nick, "Newbie");
        person.findViewById(R.id.rb_female).performClick();
        person.findViewById(R.id.btn_finish).performClick();
        StandIn.waitForStarted(person, MainActivity.class);
        assertEquals("8613800138000", App.myAccount.getUsername());
        assertEquals("abc123", App.myAccount.getPassword());
        // the new account's card on the server: its name and what was entered
        StandIn.waitFor(() -> "Newbie".equals(App.myVcard.getNick()));
        assertEquals("8613800138000", App.myVcard.getUsername());
        assertTrue(person.isFinishing());
    }
}
