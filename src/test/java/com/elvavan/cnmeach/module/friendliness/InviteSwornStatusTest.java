package com.elvavan.cnmeach.module.friendliness;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 27, intimate friends: a new sworn invitation asks the server for the sworn condition,
 * shows it, then asks for my intimate friends and keeps only those hot enough to be invited.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteSwornStatusTest {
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
    public void keepsTheFriendsWhoMeetTheCondition() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:intimate:condition'><hotdegree>100</hotdegree></query>");
        standIn.seed("<query xmlns='jabber:moblove:intimate:list'>"
                + "<item username='bob@mk' hotdegree='150'/><item username='carol@mk' hotdegree='50'/></query>");
        final InviteSwornStatusActivity screen = Robolectric.buildActivity(InviteSwornStatusActivity.class).setup().get();
        StandIn.waitFor(() -> screen.intimateFriends.size() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notice_layout).getVisibility());
        assertEquals(100, screen.swornHotDegree);
        assertEquals(1, App.canWithMeSworn.size());
        assertEquals("bob@mk", App.canWithMeSworn.get(0).getUsername());
    }
}
