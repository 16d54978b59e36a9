/*
 * Drives the praise screen against a server seeded with two praise suggestions. Opening the screen
 * for bob sends a suggestion request carrying his sex, and the answer fills the suggestion slots.
 * Tapping the second slot and then done sends a praise request naming bob and that suggestion. The
 * test then waits until the screen is finishing.
 */
package com.elvavan.cnmeach.module.evaluate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/**
 * Praise: the praise screen asks the server for suggestions for bob and shows them; a
 * tapped suggestion is sent as the praise, and the screen closes when the server has taken it.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPraiseTest {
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

    @Test
    public void praisesBobWithASuggestion() throws Exception {
        // Two suggestions, Kind and Funny, in that order.
        standIn.seed("<praise xmlns='jabber:iq:moblove:praise:optional'><praise name='Kind'/><praise name='Funny'/></praise>");
        User bob = new User();
        bob.setJid("bob@mk");
        bob.setSex("male");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendPraiseActivity.class);
        // Bob is passed as a serializable User, and isSetResultRequest is false.
        start.putExtra("user", bob);
        start.putExtra("isSetResultRequest", false);
        final SendPraiseActivity screen = Robolectric.buildActivity(SendPraiseActivity.class, start).setup().get();
        // The suggestion request the screen sent carries the sex taken from the User it was given.
        assertEquals("male", StandIn.sent(Events.ACTION_REQUEST_OPTIONAL_PRAISE).getStringExtra("sex"));
        // The second slot shows Funny, the second suggestion the server sent.
        StandIn.waitFor(() -> "Funny".equals(
                ((TextView) screen.findViewById(R.id.list_optional_praise_no2)).getText().toString()));

        screen.findViewById(R.id.list_optional_praise_no2).performClick();
        screen.findViewById(R.id.bt_done).performClick();
        // Runs the main-thread work the two taps posted before the sent request is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The praise request names bob's jid and the tapped suggestion.
        Intent praise = StandIn.sent(Events.ACTION_REQUEST_PRAISE_USER);
        assertEquals("bob@mk", praise.getStringExtra("jid"));
        assertEquals("Funny", praise.getStringExtra("name"));
        // The screen closes only after the server has taken the praise.
        StandIn.waitFor(() -> screen.isFinishing());
    }
}
