package com.elvavan.cnmeach.module.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Job 29, protect: the protector list of bob is asked for through the server stand-in, the
 * protectors that come back are listed, and "I want to protect" opens the enable screen for bob;
 * without a user the button does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectorListTest {
    private StandIn standIn;
    private final ArrayList<Intent> results = new ArrayList<Intent>();

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT));
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private ProtectorListActivity open(String jid) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProtectorListActivity.class);
        start.putExtra("jid", jid);
        start.putExtra("sex", "male");
        return Robolectric.buildActivity(ProtectorListActivity.class, start).setup().get();
    }

    @Test
    public void listsBobsProtectorsAndOffersToProtect() throws Exception {
        ProtectorListActivity screen = open("bob@mk");
        // the request goes to the stand-in and its (empty) answer comes back
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        assertEquals(0, screen.protectors.size());

        ArrayList<User> protectors = new ArrayList<User>();
        protectors.add(new User("carol@mk"));
        protectors.add(new User("dave@mk"));
        Intent answer = new Intent(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
        answer.putExtra("code", 0);
        answer.putExtra("isMineProtect", false);
        answer.putExtra("proList", protectors);
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.adapter.getCount());

        screen.findViewById(R.id.buttom_button_layout).performClick();
        Intent enable = StandIn.waitForStarted(screen, EnableProtectActivity.class);
        assertEquals("bob@mk", enable.getStringExtra("jid"));
    }

    @Test
    public void withoutAUserTheButtonDoesNothing() throws Exception {
        ProtectorListActivity screen = open("");
        screen.findViewById(R.id.buttom_button_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
