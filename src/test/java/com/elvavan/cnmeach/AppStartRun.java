package com.elvavan.cnmeach;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.account.PageLogin;
import com.elvavan.cnmeach.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app as Android would (the App, then the launcher activity the manifest names, the
 * main looper on its own thread so the whole release start runs, crash handler included) against
 * the server stand-in and goes the way a new user goes: splash, account screen, login screen, a
 * wrong password, the right one, the home page. Prints each screen it reaches and the texts it
 * shows. Run: mvn -B test -Dtest=AppStartRun (account: -Dstart.user / -Dstart.password, made on
 * the stand-in first).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppStartRun {

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /** The screen's name and the texts of its shown views, read on the main thread. */
    private static void show(final Activity screen) throws Exception {
        List<String> texts = StandIn.onMain(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> texts = new ArrayList<String>();
                collect(screen.getWindow().getDecorView(), texts);
                return texts;
            }
        });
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

    /** The screens started, the newest last. */
    private final List<ActivityController<? extends Activity>> screens =
            new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Starts the screen the intent names on the main thread, as the system would, and shows it;
     * the screen it covers is paused and stopped, and destroyed if it has finished.
     */
    private <T extends Activity> T open(final Class<T> screen, final Intent intent) throws Exception {
        final ActivityController<T> next = StandIn.onMain(new Callable<ActivityController<T>>() {
            @Override
            public ActivityController<T> call() {
                ActivityController<T> next = Robolectric.buildActivity(screen, intent).setup();
                if (!screens.isEmpty()) {
                    leave(screens.get(screens.size() - 1));
                }
                return next;
            }
        });
        screens.add(next);
        show(next.get());
        return next.get();
    }

    private static void leave(ActivityController<? extends Activity> screen) {
        screen.pause().stop();
        if (screen.get().isFinishing()) {
            screen.destroy();
        }
    }

    /** The run ends: the screens still there are destroyed, the newest first. */
    private void closeAll() throws Exception {
        StandIn.onMain(new Callable<Object>() {
            @Override
            public Object call() {
                for (int i = screens.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> screen = screens.get(i);
                    if (!screen.get().isDestroyed()) {
                        if (i == screens.size() - 1) {
                            screen.pause().stop();
                        }
                        screen.destroy();
                    }
                }
                return null;
            }
        });
    }

    /** Types into the screen's fields and taps the button, on the main thread. */
    private static void login(final Activity page, final String user, final String password) throws Exception {
        StandIn.onMain(new Callable<Object>() {
            @Override
            public Object call() {
                ((EditText) page.findViewById(R.id.et_account)).setText(user);
                ((EditText) page.findViewById(R.id.et_password)).setText(password);
                return page.findViewById(R.id.btn_account_login).performClick();
            }
        });
    }

    private StandIn standIn;

    @Before
    public void serve() throws Exception {
        standIn = StandIn.startWhole();
    }

    @After
    public void stop() throws Exception {
        closeAll();
        standIn.stop();
    }

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "demo");
        String password = System.getProperty("start.password", "demo123");
        standIn.register(user, password);
        print("server stand-in: xmpp 127.0.0.1:" + standIn.server.getXmppPort() + ", http 127.0.0.1:"
                + standIn.server.getHttpPort() + "; account " + user + " made");
        Application app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName() + " created; saved account: "
                + (App.myAccount.getUsername() == null ? "none, a new user" : App.myAccount.getUsername()));
        // the first guide page replays its figure animation while shown: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        print("launcher activity " + launch.getComponent().getClassName());
        Activity splash = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch);
        StandIn.pass(Duration.ofSeconds(2));
        Intent next = StandIn.waitForStarted(splash, GetAccountActivity.class);
        print("the splash ran and opened " + next.getComponent().getShortClassName());

        final GetAccountActivity account = open(GetAccountActivity.class, next);
        StandIn.onMain(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.findViewById(R.id.btn_login).performClick();
            }
        });
        PageLogin login = open(PageLogin.class, StandIn.waitForStarted(account, PageLogin.class));

        login(login, user, password + "x");
        StandIn.waitForToast(login.getString(R.string.string_login_fail_no_auth));
        print("a wrong password: the login screen says \"" + ShadowToast.getTextOfLatestToast() + "\"");

        login(login, user, password);
        Intent home = StandIn.waitForStarted(login, MainActivity.class);
        print("signed in as " + App.myAccount.getUsername() + ", opening the home page");
        open(MainActivity.class, home);

        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.crashHandlerInstalled();
            }
        });
        print("the release start installed the crash handler; the main looper runs inside its loop");
    }
}
