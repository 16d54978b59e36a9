package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.dalrira.RankData;
import net.dalrira.RankingUser;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job 9, rankings: the rich ranking (type 1) asks for its first page, shows the page it gets,
 * opens a user's profile from a row, and ignores a tap on the "my place" row.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private StandIn standIn;

    /** Logs alice in on the stand-in, as the start would. */
    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("secret1");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
        StandIn.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return App.isSendDataEnable();
            }
        });
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static RankingUser user(String jid, String nick) {
        RankingUser user = new RankingUser();
        user.setJid(jid);
        user.setNick(nick);
        return user;
    }

    @Test
    public void showsTheRichRankingAndOpensAUser() throws Exception {
        final ArrayList<Intent> requests = new ArrayList<Intent>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter(Events.ACTIONI_REQUEST_RANK_DATA));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewRankingActivity.class);
        start.putExtra("type", 1);
        NewRankingActivity activity = Robolectric.buildActivity(NewRankingActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MeachFragment fragment = (MeachFragment) activity.getSupportFragmentManager().findFragmentByTag("ranking_f");
        assertNotNull(fragment);
        assertEquals(1, fragment.currentRankType);

        assertEquals(1, requests.size());
        RankData asked = (RankData) requests.get(0).getSerializableExtra("data");
        assertEquals("rich", asked.getRanking());
        assertEquals("week", asked.getScope());
        assertEquals("0", requests.get(0).getStringExtra("start"));
        assertEquals("19", requests.get(0).getStringExtra("end"));

        // the answer: three at the top, two in the list, another page follows
        ALXmppEvent answer = new ALXmppEvent(ALXmppEventType.GET_RANK_DATA);
        answer.setData(asked);
        ArrayList<RankingUser> top = new ArrayList<RankingUser>();
        top.add(user("t1@mk", "T1"));
        top.add(user("t2@mk", "T2"));
        top.add(user("t3@mk", "T3"));
        ArrayList<RankingUser> list = new ArrayList<RankingUser>();
        list.add(user("carol@mk", "Carol"));
        list.add(user("dave@mk", "Dave"));
        answer.setData1(top);
        answer.setData2(list);
        answer.setIntData(7);
        answer.setBoolean(true);
        activity.handleGetRankData(answer);

        assertEquals(2, fragment.secondRankUsers.size());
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
