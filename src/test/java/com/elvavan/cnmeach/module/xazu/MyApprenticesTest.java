/*
 * Tests the master and apprentice screens under Robolectric against a StandIn server with one
 * logged-in user. Answers are seeded for the apprentice list and the apprentice info namespaces.
 * MyApprenticesActivity is built, its list request is checked in the broadcasts, and the test
 * waits for the list to fill. A tapped apprentice's intent is then used to build
 * MasterAndApprenticeDetailsActivity, where the time line and the graduate action are checked.
 */
package com.elvavan.cnmeach.module.xazu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.MasterAndApprenticeInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Master and apprentice: my apprentices are asked for (not graduated, from 0), the two
 * the server holds are listed, and a tap opens that apprentice's details: their state and the
 * relation's time line show, and the master lets them graduate.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApprenticesTest {
    /**
     * Started in logIn and stopped in stop, once per test.
     */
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
    public void listsMyApprenticesAndOpensOne() throws Exception {
        // The list answer holds two items, both with status 1, for page 0 to 19 with graduate set
        // to 0.
        standIn.seed("<query xmlns='jabber:iq:master:apprentice:list'><page start='0' end='19'/><graduate>0</graduate>"
                + "<item jid='bob@mk' nickname='Bob' status='1'/><item jid='carol@mk' nickname='Carol' status='1'/></query>");
        // The info answer gives the second apprentice two timeline entries, which become the two
        // rows counted below.
        standIn.seed("<query xmlns='jabber:iq:apprentice:info'><apprentice jid='carol@mk' status='1'>"
                + "<timeline>Carol became my apprentice</timeline><timeline>Carol reached level 5</timeline></apprentice></query>");
        final MyApprenticesActivity screen = Robolectric.buildActivity(MyApprenticesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        // The defaults of -1 for start and true for graduate make a request that lacks either
        // extra fail to match.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            asked |= Events.ACTION_REQEUST_MY_APPRENTICE_LIST.equals(intent.getAction())
                    && intent.getIntExtra("start", -1) == 0 && !intent.getBooleanExtra("graduate", true);
        }
        assertTrue(asked);
        // (the stand-in keeps one answer per namespace, so the graduates' request gets it too)
        StandIn.waitFor(() -> screen.ungraduateApprentices.size() >= 2);

        // Calls the listener directly at position 1 with no parent or view, which opens the second
        // seeded apprentice.
        new UngraduateItemClickListener(screen).onItemClick(null, null, 1, 1);
        Intent opened = StandIn.waitForStarted(screen, MasterAndApprenticeDetailsActivity.class);
        // The default of 0 makes the check fail if the view_type extra is missing.
        assertEquals(MasterAndApprenticeDetailsActivity.VIEW_TYPE_APPRENTICE, opened.getIntExtra("view_type", 0));
        assertEquals("carol@mk", ((MasterAndApprenticeInformation) opened.getSerializableExtra("apprentice")).getJid());

        final MasterAndApprenticeDetailsActivity details = Robolectric
                .buildActivity(MasterAndApprenticeDetailsActivity.class, opened).setup().get();
        // The title must read string_not_master_yet for this apprentice.
        assertEquals(details.getString(R.string.string_not_master_yet),
                ((TextView) details.findViewById(R.id.text_my_title)).getText().toString());
        // The time line becomes visible once the info answer arrives.
        StandIn.waitFor(() -> details.findViewById(R.id.view_time_line).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ListView) details.findViewById(R.id.list_time_line)).getAdapter().getCount());

        details.findViewById(R.id.button_apprentice_to_graduate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The graduate request must name the apprentice being viewed.
        assertEquals("carol@mk", StandIn.sent(Events.ACTION_REQEUST_APPRENTICE_TO_GRADUATE).getStringExtra("jid"));
        // Once the graduation goes through, the button row is hidden.
        StandIn.waitFor(() -> details.findViewById(R.id.layout_buttons).getVisibility() == View.GONE);
    }
}
