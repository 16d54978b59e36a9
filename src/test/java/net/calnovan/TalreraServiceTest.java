package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import de.greenrobot.event.EventBus;

import net.dalrira.event.ReceiveGiftSettingEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The chat connection against the server stand-in: login, and one request whose answer the
 * registered parser turns into the event the screen listens for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TalreraServiceTest {
    private StandInServer server;
    private TalreraService service;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        server.start(0, 0);
        System.setProperty(TalreraService.PROP_HOST, "127.0.0.1");
        System.setProperty(TalreraService.PROP_PORT, String.valueOf(server.getXmppPort()));
        register("alice", "secret");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("secret");
        service = Robolectric.setupService(TalreraService.class);
    }

    @After
    public void stop() throws Exception {
        service.onDestroy();
        System.clearProperty(TalreraService.PROP_HOST);
        System.clearProperty(TalreraService.PROP_PORT);
        server.stop();
    }

    /** Creates the account on the stand-in over its own connection. */
    private void register(String user, String password) throws Exception {
        Socket socket = new Socket("127.0.0.1", server.getXmppPort());
        OutputStream out = socket.getOutputStream();
        out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='r1'><query xmlns='jabber:iq:register'><username>" + user + "</username><password>"
                + password + "</password></query></iq>").getBytes("UTF-8"));
        out.flush();
        InputStream in = socket.getInputStream();
        StringBuilder sb = new StringBuilder();
        byte[] buf = new byte[1024];
        while (!answered(sb)) {
            int n = in.read(buf);
            if (n < 0) {
                break;
            }
            sb.append(new String(buf, 0, n, "UTF-8"));
        }
        socket.close();
    }

    private static boolean answered(StringBuilder sb) {
        int at = sb.indexOf("id='r1'");
        return at >= 0 && (sb.indexOf("</iq>", at) >= 0 || sb.indexOf("/>", at) >= 0);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private void login() throws Exception {
        final List<String> actions = new ArrayList<String>();
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !actions.isEmpty();
            }
        });
        assertEquals(Events.NOTIFY_UI_LOGIN_SUCCESS, actions.get(0));
    }

    @Test
    public void logsInWithTheAccount() throws Exception {
        login();
        assertEquals(TalreraService.STATE_LOGGED_IN, service.xmppCheckLoginState());
        assertEquals("alice@mk", service.getMyJid());
    }

    /** Collects what the connection posts for the screens. */
    public static class Screen {
        final List<ALXmppEvent> events = new ArrayList<ALXmppEvent>();

        public void onEventMainThread(ALXmppEvent event) {
            if (event.getType() == ALXmppEventType.HALL_OF_FAME) {
                events.add(event);
            }
        }
    }

    @Test
    public void hallOfFameRequestComesBackAsItsEvent() throws Exception {
        login();
        final Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            Intent request = new Intent(Events.ACTION_REQUEST_GET_HALL_OF_FAME_FOR_GROUP_LIST);
            request.putExtra("start", "0");
            request.putExtra("count", "20");
            RuntimeEnvironment.getApplication().sendBroadcast(request);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !screen.events.isEmpty();
                }
            });
            ALXmppEvent event = screen.events.get(0);
            assertEquals(0, event.getResponseCode());
            assertNotNull(event.getData());
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** Collects the chat-gift answers the settings screen listens for. */
    public static class GiftScreen {
        final List<ReceiveGiftSettingEvent> events = new ArrayList<ReceiveGiftSettingEvent>();

        public void onEventMainThread(ReceiveGiftSettingEvent event) {
            events.add(event);
        }
    }

    @Test
    public void iqFromIqRequestsComesBackThroughItsParser() throws Exception {
        login();
        final GiftScreen screen = new GiftScreen();
        EventBus.getDefault().register(screen);
        try {
            IqRequests.setChatGift("7", "p1");
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !screen.events.isEmpty();
                }
            });
            ReceiveGiftSettingEvent event = screen.events.get(0);
            assertEquals(0, event.code);
            assertEquals("7", event.id);
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }
}
