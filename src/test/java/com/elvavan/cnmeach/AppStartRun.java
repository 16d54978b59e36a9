package com.elvavan.cnmeach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.account.PageLogin;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.startup.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would (the App, then the launcher activity) against the server
 * stand-in and goes the way a new user goes: splash, account screen, login screen, a wrong
 * password, the right one, the home page. Prints each screen it reaches and the texts it shows.
 * Run: mvn -B test -Dtest=AppStartRun (account: -Dstart.user / -Dstart.password, made on the
 * stand-in first).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /** The screen's name and the texts of its shown views. */
    private static void show(Activity screen) {
        List<String> texts = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), texts);
        print("screen " + screen.getClass().getSimpleName() + " shows " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "demo");
        String password = System.getProperty("start.password", "demo123");
        StandIn standIn = StandIn.start();
        try {
            standIn.register(user, password);
            print("server stand-in: xmpp 127.0.0.1:" + standIn.server.getXmppPort() + ", http 127.0.0.1:"
                    + standIn.server.getHttpPort() + "; account " + user + " made");
            print("application " + RuntimeEnvironment.getApplication().getClass().getName() + " created");
            App.myAccount.setUsername(null);

            Intent launch = new Intent(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            WelcomeActivity welcome = open(WelcomeActivity.class, launch);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = StandIn.waitForStarted(welcome, GetAccountActivity.class);
            print("the splash ran and opened " + next.getComponent().getShortClassName());

            GetAccountActivity account = open(GetAccountActivity.class, next);
            account.findViewById(R.id.btn_login).performClick();
            PageLogin login = open(PageLogin.class, StandIn.waitForStarted(account, PageLogin.class));

            ((EditText) login.findViewById(R.id.et_account)).setText(user);
            ((EditText) login.findViewById(R.id.et_password)).setText(password + "x");
            login.findViewById(R.id.btn_account_login).performClick();
            StandIn.waitForToast(login.getString(R.string.string_login_fail_no_auth));
            print("a wrong password: the login screen says \"" + ShadowToast.getTextOfLatestToast() + "\"");

            ((EditText) login.findViewById(R.id.et_password)).setText(password);
            login.findViewById(R.id.btn_account_login).performClick();
            Intent home = StandIn.waitForStarted(login, MainActivity.class);
            print("signed in as " + App.myAccount.getUsername() + ", opening the home page");
            open(MainActivity.class, home);
        } finally {
            standIn.stop();
        }
    }
}
