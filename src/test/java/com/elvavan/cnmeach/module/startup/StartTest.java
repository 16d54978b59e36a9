package com.elvavan.cnmeach.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start: the app is created, the splash animates and then sends a new user to the
 * account screen, a user with a saved account to the home page, and, when the database was a
 * version behind, to the upgrade screen first; the ad the server's start data names is shown, and a
 * first run (and only the first) goes on to the guide. The start runs whole, as on a device (the main looper on its own thread):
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

    private static <T extends Activity> T open(final Class<T> screen, final Intent intent) throws Exception {
        return StandIn.onMain(() -> Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Keeps the body on the stand-in's HTTP side, which answers it to a GET of the same address. */
    private static void post(String address, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes("UTF-8"));
        http.getInputStream().close();
    }

    @Test
    public void splashShowsTheServersAdAndAFirstRunTheGuide() throws Exception {
        // the start's data on the server names the ad list, and the list names the ad's picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String photo = "file://" + picture.getAbsolutePath();
        String list = "http://127.0.0.1:" + standIn.server.getHttpPort() + "/splash/ads";
        post(list, "[{\"id\":\"a1\",\"photos\":\"" + photo + "\",\"link\":\"\",\"left_time\":\"3\","
                + "\"shows\":\"0\",\"start_time\":\"0\",\"end_time\":\"4102444800\"}]");
        standIn.seed("<query xmlns='jabber:iq:splash:version'><splashurl>" + list
                + "</splashurl><splashversion>7</splashversion><guide>1</guide></query>");

        // the first run of a signed-in account: the ad, then the guide
        App.isDatabaseUpdate = false;
        App.myAccount.setUsername("alice");
        App.isUserLogoff = false;
        App.isFirstUse = true;
        Intent ad = StandIn.waitForStarted(splash(), AdvertisementCoverActivity.class);
        assertEquals(photo, ad.getStringExtra("photos"));
        AdvertisementCoverActivity cover = open(AdvertisementCoverActivity.class, ad);
        Intent guide = StandIn.waitForStarted(cover, GuideActivity.class);
        open(GuideActivity.class, guide);

        // the next run: the ad again, alone (the splash's end starts nothing over it), and its skip
        // button leads home once (the latest started screen comes first)
        final WelcomeActivity welcome = splash();
        StandIn.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = StandIn.onMain(() -> shadowOf(welcome).getNextStartedActivity());
        assertEquals(AdvertisementCoverActivity.class.getName(), next.getComponent().getClassName());
        assertNull(StandIn.onMain(() -> shadowOf(welcome).getNextStartedActivity()));
        final AdvertisementCoverActivity again = open(AdvertisementCoverActivity.class, next);
        StandIn.onMain(() -> again.findViewById(R.id.btnSkip).performClick());
        StandIn.pass(Duration.ofSeconds(4));
        next = StandIn.onMain(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(StandIn.onMain(() -> shadowOf(again).getNextStartedActivity()));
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

        // a new version of the app finds its database a version behind: the start reads the saved
        // account from it, the database upgrades, and the local data must be upgraded first
        App.dbUtil.close();
        Field version = SQLiteOpenHelper.class.getDeclaredField("mNewVersion");
        version.setAccessible(true);
        version.setInt(App.dbUtil, version.getInt(App.dbUtil) + 1);
        App.dbUtil.loadMyAccount();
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
