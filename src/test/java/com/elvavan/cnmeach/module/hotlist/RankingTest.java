package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.RankData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9, rankings: the rich ranking (type 1) asks the server for its first page, shows the page
 * the server holds, opens a user's profile from a row, and ignores a tap on the "my place" row.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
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
    public void showsTheRichRankingAndOpensAUser() throws Exception {
        // three at the top, two in the list, another page follows
        standIn.seed("<query xmlns='jabber:iq:moblove:rankingnew:list'><rank ranking='rich' scope='week'/>"
                + "<top><item jid='t1@mk' nick='T1'/><item jid='t2@mk' nick='T2'/><item jid='t3@mk' nick='T3'/></top>"
                + "<list><item jid='carol@mk' nick='Carol'/><item jid='dave@mk' nick='Dave'/></list>"
                + "<index>7</index><more>1</more></query>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewRankingActivity.class);
        start.putExtra("type", 1);
        NewRankingActivity activity = Robolectric.buildActivity(NewRankingActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final MeachFragment fragment = (MeachFragment) activity.getSupportFragmentManager().findFragmentByTag("ranking_f");
        assertNotNull(fragment);
        assertEquals(1, fragment.currentRankType);

        Intent asked = StandIn.sent(Events.ACTIONI_REQUEST_RANK_DATA);
        assertEquals("rich", ((RankData) asked.getSerializableExtra("data")).getRanking());
        assertEquals("week", ((RankData) asked.getSerializableExtra("data")).getScope());
        assertEquals("0", asked.getStringExtra("start"));
        assertEquals("19", asked.getStringExtra("end"));

        StandIn.waitFor(() -> fragment.secondRankUsers.size() == 2);
        assertEquals(3, fragment.secondTopUsers.size());
        assertEquals(2, fragment.secondRankStart);

        // the "my place" row opens nothing
        new MeachRankItemClickListener2(fragment).onItemClick(null, null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the second user's row (rows start after the two header rows)
        new MeachRankItemClickListener2(fragment).onItemClick(null, null, 3, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), opened.getComponent().getClassName());
        assertEquals("dave@mk", ((User) opened.getSerializableExtra("user")).getJid());
    }
}
