package com.elvavan.cnmeach.module.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 29, protect: the protector list of bob is asked for through the server stand-in, the
 * protectors it holds are listed, and "I want to protect" opens the enable screen for bob;
 * without a user the button does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectorListTest {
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

    private ProtectorListActivity open(String jid) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProtectorListActivity.class);
        start.putExtra("jid", jid);
        start.putExtra("sex", "male");
        return Robolectric.buildActivity(ProtectorListActivity.class, start).setup().get();
    }

    @Test
    public void listsBobsProtectorsAndOffersToProtect() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:loveprotect:list:in'><mine>0</mine>"
                + "<item jid='carol@mk'/><item jid='dave@mk'/></query>");
        final ProtectorListActivity screen = open("bob@mk");
        StandIn.waitFor(() -> screen.adapter.getCount() == 2);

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
