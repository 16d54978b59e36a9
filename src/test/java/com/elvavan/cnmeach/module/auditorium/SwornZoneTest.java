package com.elvavan.cnmeach.module.auditorium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sworn friends: the sworn zone asks the server for its group's details and shows the
 * three members the server holds (the other two places stay empty).
 */
@RunWith(RobolectricTestRunner.class)
public class SwornZoneTest {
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
    public void showsTheGroupsMembers() throws Exception {
        // The seeded reply lists three fellows under group g7, and that id has to match the
        // intimateId extra passed to the zone below.
        standIn.seed("<query xmlns='jabber:moblove:intimate:detail'><intimate id='g7' name='Peach Garden'/>"
                + "<fellow username='alice@mk' seniority='eldest'/><fellow username='bob@mk' seniority='second'/>"
                + "<fellow username='carol@mk' seniority='third'/></query>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SwornZoneActivity.class);
        start.putExtra("intimateId", "g7");
        final SwornZoneActivity zone = Robolectric.buildActivity(SwornZoneActivity.class, start).setup().get();
        // Runs the messages queued during setup, so the zone's request has gone out before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g7", StandIn.sent(Events.ACTION_REQUEST_SWORN_DETAILS).getStringExtra("swornId"));

        // With three members, slot 5 turning GONE shows that the reply has been applied. Slots 4
        // and 5 stay hidden while slot 3 stays shown, which the next two checks confirm.
        StandIn.waitFor(() -> zone.findViewById(R.id.sworn_icon5_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, zone.findViewById(R.id.sworn_icon4_layout).getVisibility());
        assertEquals(View.VISIBLE, zone.findViewById(R.id.sworn_icon3_layout).getVisibility());
    }
}
