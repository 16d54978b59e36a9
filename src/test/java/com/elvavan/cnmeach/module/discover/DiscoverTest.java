package com.elvavan.cnmeach.module.discover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8, discover: the home page's first tab asks the server for the people to look at and shows
 * those it holds; its ranking entry opens the rankings.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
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
    public void showsThePeopleAndOpensTheRankings() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:home:all'><item jid='bob@mk' nick='Bob' avatar='b1'/>"
                + "<item jid='carol@mk' nick='Carol' avatar='c1'/><end>1</end></query>");
        Intent intent = new Intent();
        intent.putExtra("first", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("faxian") != null);
        final NewFaXianFragment discover = (NewFaXianFragment) home.getSupportFragmentManager().findFragmentByTag("faxian");
        StandIn.waitFor(() -> discover.lookUsers.size() == 2);
        assertEquals("carol@mk", discover.lookUsers.get(1).getJid());

        discover.getView().findViewById(R.id.rl_ranking).performClick();
        StandIn.waitForStarted(home, NewRankingActivity.class);
    }
}
