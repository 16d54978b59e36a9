package com.elvavan.cnmeach.module.show.activity;

import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 33, live show: the show zone asks the server for the active ranking and shows my place
 * in it as the server holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowZoneTest {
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
    public void showsMyPlaceInTheRanking() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:showinfo:rank'><room username='bob'/><room username='carol'/>"
                + "<myrank>3</myrank></query>");
        final ShowZoneMainTempActivity zone = Robolectric.buildActivity(ShowZoneMainTempActivity.class).setup().get();
        StandIn.waitFor(() -> "3".equals(((TextView) zone.findViewById(R.id.myRankValue)).getText().toString()));
    }
}
