package com.elvavan.cnmeach.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

import java.time.Duration;

/**
 * Job 1, the start: the app is created, the splash animates and then sends a new user to the
 * account screen, a user with a saved account to the home page, and a pending data upgrade to the
 * upgrade screen first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /** Opens the splash as the launcher does and lets its 1.5 s animation run out. */
    private WelcomeActivity splash() {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void splashLeadsEachUserToTheRightScreen() throws Exception {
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
    }
}
