package com.elvavan.cnmeach.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Job 1, the start: the app is created, the splash animates and then sends a new user to the
 * account screen, a user with a saved account to the home page, and a pending data upgrade to the
 * upgrade screen first. The start runs whole, as on a device (the main looper on its own thread):
 * its two tasks run out, the release start's crash handler takes over the main looper, and a crash
 * on a worker thread goes through ExceptionReporter to Bugtags.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.startWhole();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /** Opens the splash as the launcher does and lets its 1.5 s animation run out. */
    private WelcomeActivity splash() throws Exception {
        final Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = StandIn.onMain(new Callable<WelcomeActivity>() {
            @Override
            public WelcomeActivity call() {
                return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            }
        });
        StandIn.pass(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void startLeadsEachUserOnAndReportsCrashes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        // a new user: no saved account
        App.isDatabaseUpdate = false;
        App.myAccount.setUsername(null);
        WelcomeActivity welcome = splash();
        StandIn.waitForStarted(welcome, GetAccountActivity.class);
        assertTrue(welcome.isFinishing());

        // a user who has signed in before
        App.myAccount.setUsername("alice");
        App.isUserLogoff = false;
        App.isFirstUse = false;
        Intent home = StandIn.waitForStarted(splash(), MainActivity.class);
        assertEquals(true, home.getBooleanExtra("first", false));

        // the local data must be upgraded first
        App.isDatabaseUpdate = true;
        StandIn.waitForStarted(splash(), UpgradeDataActivity.class);
        App.isDatabaseUpdate = false;

        // the start's two tasks run out and the release start installs the crash handler
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.crashHandlerInstalled();
            }
        });

        final RuntimeException crash = new IllegalStateException("crash on a worker thread");
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw crash;
            }
        });
        worker.start();
        worker.join();
        // ExceptionReporter hands it to the main thread, which sends it to Bugtags
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bugtags")) {
                    if (item.throwable == crash) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
