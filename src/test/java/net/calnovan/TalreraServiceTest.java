package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import de.greenrobot.event.EventBus;

import net.dalrira.event.ReceiveGiftSettingEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two ways a screen's request reaches the server and comes back (the screens rest on both): a
 * request broadcast from the service's table, and an iq built by IqRequests; each answer goes
 * through the parser IqDispatcher registers to the event the screen listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class TalreraServiceTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /** Collects what the connection posts for the screens. */
    public static class Screen {
        final List<Object> events = new ArrayList<Object>();

        public void onEventMainThread(ALXmppEvent event) {
            if (event.getType() == ALXmppEventType.HALL_OF_FAME) {
                events.add(event);
            }
        }

        public void onEventMainThread(ReceiveGiftSettingEvent event) {
            events.add(event);
        }
    }

    private Object answerTo(Runnable request) throws Exception {
        final Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            request.run();
            StandIn.waitFor(() -> !screen.events.isEmpty());
            return screen.events.get(0);
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void aRequestBroadcastComesBackAsItsEvent() throws Exception {
        ALXmppEvent event = (ALXmppEvent) answerTo(() -> {
            Intent request = new Intent(Events.ACTION_REQUEST_GET_HALL_OF_FAME_FOR_GROUP_LIST);
            request.putExtra("start", "0");
            request.putExtra("count", "20");
            RuntimeEnvironment.getApplication().sendBroadcast(request);
        });
        assertEquals(0, event.getResponseCode());
        assertNotNull(event.getData());
    }

    @Test
    public void anIqFromIqRequestsComesBackThroughItsParser() throws Exception {
        ReceiveGiftSettingEvent event = (ReceiveGiftSettingEvent) answerTo(() -> IqRequests.setChatGift("7", "p1"));
        assertEquals(0, event.code);
        assertEquals("7", event.id);
    }
}
