package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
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
 * Rankings: the rich ranking (type 1) opens the area guide the first time, asks the server
 * for its first page, shows the page the server holds, opens a user's profile from a row, and
 * ignores a tap on the "my place" row. The hall of fame shows the page the server holds.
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
        // the first time, the area guide opens over the ranking
        assertEquals(AreaTeachActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent asked = StandIn.sent(Events.ACTIONI_REQUEST_RANK_DATA);
        assertEquals("rich", ((RankData) asked.getSerializableExtra("data")).getRanking());
        assertEquals("week", ((RankData) asked.getSerializableExtra("data")).getScope());
        assertEquals("0", asked.getStringExtra("start"));
        assertEquals("19", asked.getStringExtra("end"));

        StandIn.waitFor(() -> fragment.secondRankUsers.size() == 2);
        assertEquals(3, fragment.secondTopUsers.size());
        assertEquals(2, fragment.secondRankStart);

        // the "my place" row opens nothing
        new MeachRichRankItemClickListener(fragment).onItemClick(null, null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the second user's row (rows start after the two header rows)
        new MeachRichRankItemClickListener(fragment).onItemClick(null, null, 3, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), opened.getComponent().getClassName());
        assertEquals("dave@mk", ((User) opened.getSerializableExtra("user")).getJid());
    }

    @Test
    public void hallOfFameShowsEachOfTheServersPeopleOnce() throws Exception {
        standIn.seed("<halloffame xmlns='jabber:iq:moblove:hall:of:fame:list:level'>"
                + "<item jid='a@mk' nick='A' famouslevel='1'/><item jid='b@mk' nick='B' famouslevel='2'/>"
                + "<medals>5</medals></halloffame>");
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class).setup().get();
        final ListView list = ((PullRefreshAndLoadMoreView) activity.findViewById(R.id.gridview_for_group)).getListView();
        StandIn.waitFor(() -> "5".equals(((TextView) activity.findViewById(R.id.xunzhang_num_txt)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
