package com.elvavan.cnmeach.module.friendliness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Fellow;
import net.dalrira.MyIntimateFriend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job 27, intimate friends: a new sworn invitation asks for the sworn condition, shows it, then
 * asks for my intimate friends and keeps only those hot enough to be invited; cancelling an
 * invitation that has no group yet sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteSwornStatusTest {
    private StandIn standIn;
    private final ArrayList<Intent> requests = new ArrayList<Intent>();

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        IntentFilter filter = new IntentFilter(Events.ACTION_REQUEST_GET_SWORN_CONDITION);
        filter.addAction(Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, filter);
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static Fellow friend(String username, String hotdegree) {
        Fellow fellow = new Fellow();
        fellow.setUsername(username);
        fellow.setHotdegree(hotdegree);
        return fellow;
    }

    @Test
    public void keepsTheFriendsWhoMeetTheCondition() throws Exception {
        InviteSwornStatusActivity screen = Robolectric.buildActivity(InviteSwornStatusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Events.ACTION_REQUEST_GET_SWORN_CONDITION, requests.get(0).getAction());

        Intent condition = new Intent(Events.NOTIFY_UI_SWORN_CONDITION_RESULT);
        condition.putExtra("code", 0);
        condition.putExtra("hotdegree", "100");
        RuntimeEnvironment.getApplication().sendBroadcast(condition);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notice_layout).getVisibility());
        assertEquals(100, screen.swornHotDegree);
        assertEquals(Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST, requests.get(1).getAction());

        MyIntimateFriend friends = new MyIntimateFriend();
        ArrayList<Fellow> list = new ArrayList<Fellow>();
        list.add(friend("bob@mk", "150"));
        list.add(friend("carol@mk", "50"));
        friends.setFellows(list);
        Intent answer = new Intent(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS);
        answer.putExtra("friend", friends);
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.intimateFriends.size());
        assertEquals(1, App.canWithMeSworn.size());
        assertEquals("bob@mk", App.canWithMeSworn.get(0).getUsername());

        // no group yet: cancelling sends nothing and shows no progress
        int before = requests.size();
        screen.findViewById(R.id.btn_cancel).performClick();
        assertEquals(before, requests.size());
        assertTrue(!screen.isFinishing());
    }
}
