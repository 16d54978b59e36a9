package com.elvavan.cnmeach.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;

import de.greenrobot.event.EventBus;

import net.calnovan.TalreraService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background work: the connection service holds the logged-in session while the alarm
 * manager keeps its checks for a user registered yesterday; a malformed register time is no new
 * user, and stopping drops every check. When the server drops the connection the service signs
 * in again (not after a log-off); an alarm the home page registers fires when its time comes; a
 * new head icon goes to the media server and becomes the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        AlarmManager.getInstance().stop();
        standIn.stop();
    }

    public static class Check implements Runnable {
        @Override
        public void run() {
        }
    }

    @Test
    public void keepsSessionAndAlarms() throws Exception {
        assertEquals(TalreraService.STATE_LOGGED_IN, TalreraService.instance.xmppCheckLoginState());

        AlarmManager alarms = AlarmManager.getInstance();
        String yesterday = String.valueOf(System.currentTimeMillis() / 1000 - 24 * 3600);
        alarms.init(RuntimeEnvironment.getApplication(), yesterday);
        assertTrue(alarms.isNewUser());
        Listen first = alarms.register(60, Check.class, true, false);
        alarms.register(120, Check.class, false, true);
        assertEquals(2, alarms.listenList.getListens().size());
        alarms.unRegister(first);
        assertEquals(1, alarms.listenList.getListens().size());
        alarms.stop();
        assertEquals(0, alarms.listenList.getListens().size());

        alarms.init(RuntimeEnvironment.getApplication(), "not-a-time");
        assertFalse(alarms.isNewUser());
    }

    @Test
    public void signsInAgainWhenTheServerDropsTheConnection() throws Exception {
        standIn.server.dropConnections();
        StandIn.waitFor(() -> StandIn.sent(Events.NOTIFY_UI_NETWORK_AVAILABLE) != null);
        assertNotNull(StandIn.sent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE));
        assertEquals(TalreraService.STATE_LOGGED_IN, TalreraService.instance.xmppCheckLoginState());

        // logged off, a drop is not followed by a new sign-in
        App.isUserLogoff = true;
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        standIn.server.dropConnections();
        StandIn.waitFor(() -> StandIn.sent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE) != null);
        Thread.sleep(TalreraService.RECONNECT_DELAY_MS + 1000);
        assertNull(StandIn.sent(Events.NOTIFY_UI_NETWORK_AVAILABLE));
        assertEquals(TalreraService.STATE_DISCONNECTED, TalreraService.instance.xmppCheckLoginState());
    }

    /** Told the recommendation alarm the home page registers for a new user. */
    public static class Alarms {
        int fired;

        public void onEventMainThread(EventType.ClickEvent event) {
            fired++;
        }
    }

    @Test
    public void theHomePagesAlarmFiresWhenItsTimeComes() throws Exception {
        Alarms alarms = new Alarms();
        EventBus.getDefault().register(alarms);
        try {
            // signed in just after registering: a new user, whose first alarm (a recommendation) is due after 3 s
            MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            // its time has come (the wall clock), and the alarm manager's minute check (the looper's clock)
            Thread.sleep(3500);
            assertEquals(0, alarms.fired);
            StandIn.pass(Duration.ofSeconds(61));
            assertEquals(1, alarms.fired);
            assertFalse(home.isFinishing());
        } finally {
            EventBus.getDefault().unregister(alarms);
        }
    }

    @Test
    public void aNewHeadIconIsUploadedAndBecomesTheAvatar() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", picture);

        NewPersonInfo me = Robolectric.buildActivity(NewPersonInfo.class).setup().get();
        // the avatar row, then "pick from the album"
        TextView label = StandIn.find(me.getWindow().getDecorView(), TextView.class,
                me.getString(R.string.enter_person_info_icon_protocol));
        ((View) label.getParent()).performClick();
        ListView choices = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(me).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        StandIn.waitFor(() -> App.myVcard.getSmall_avatar() != null && !App.myVcard.getSmall_avatar().isEmpty());
        // the media server keeps the picture under the avatar's file id
        URL url = new URL(App.buildImageUrl(App.myVcard.getSmall_avatar()).replaceFirst("^http://[^/]+",
                "http://127.0.0.1:" + standIn.server.getHttpPort()));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }
}
