/*
 * Drives the home page's discover tab against a server seeded with the people list. The first test
 * checks that the seeded users are held in order, that the ranking entry starts the rankings
 * screen, and that tapping a grid cell opens the profile of that user. The second seeds only alice
 * herself and taps her cell; every intent started afterwards must name a component.
 */
package com.elvavan.cnmeach.module.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Discover: the home page's first tab asks the server for the people to look at and shows
 * those it holds in its grid; its ranking entry opens the rankings, and a tap on a user in the grid
 * opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        // A fresh server and a logged-in alice for each test.
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void showsThePeopleAndOpensTheRankingsAndAProfile() throws Exception {
        // Two users, bob and carol, followed by an end marker.
        standIn.seed("<query xmlns='jabber:moblove:home:all'><item jid='bob@mk' nick='Bob' avatar='b1' vauthed='0'/>"
                + "<item jid='carol@mk' nick='Carol' avatar='c1' vauthed='1'/><end>1</end></query>");
        Intent intent = new Intent();
        intent.putExtra("first", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The fragment tagged "faxian" is attached asynchronously, so the test polls for it.
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("faxian") != null);
        final NewFaXianFragment discover = (NewFaXianFragment) home.getSupportFragmentManager().findFragmentByTag("faxian");
        // Both seeded users are held, in the order the server sent them.
        StandIn.waitFor(() -> discover.lookUsers.size() == 2);
        assertEquals("carol@mk", discover.lookUsers.get(1).getJid());

        discover.getView().findViewById(R.id.rl_ranking).performClick();
        // Waits until the home screen has started the rankings screen.
        StandIn.waitForStarted(home, NewRankingActivity.class);

        // the grid lays out carol's cell (after its header and bob's) and a tap opens her profile
        final RecyclerView grid = (RecyclerView) discover.getView().findViewById(R.id.recyclerView);
        // Position 2 is carol: position 0 is the header and position 1 is bob.
        grid.scrollToPosition(2);
        // Waits until the grid has laid out a holder for that position.
        StandIn.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent profile = StandIn.waitForStarted(home, NewFriendInfo.class);
        // The profile intent carries a serializable User under "user" with carol's jid.
        assertEquals("carol@mk", ((User) profile.getSerializableExtra("user")).getJid());
    }

    @Test
    public void aTapOnMyOwnCellStartsNoScreenWithoutATarget() throws Exception {
        // The only seeded user is alice herself.
        standIn.seed("<query xmlns='jabber:moblove:home:all'><item jid='alice@mk' nick='Alice' avatar='a1' vauthed='0'/>"
                + "<end>1</end></query>");
        Intent intent = new Intent();
        intent.putExtra("first", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("faxian") != null);
        final NewFaXianFragment discover = (NewFaXianFragment) home.getSupportFragmentManager().findFragmentByTag("faxian");
        StandIn.waitFor(() -> discover.lookUsers.size() == 1);
        final RecyclerView grid = (RecyclerView) discover.getView().findViewById(R.id.recyclerView);
        // Position 1 is alice's cell, right after the header.
        grid.scrollToPosition(1);
        StandIn.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Drains every started intent; each one must name a component, so an intent with no target
        // fails.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotNull(next.getComponent());
        }
    }
}
