package com.elvavan.cnmeach.module.xazu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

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

import java.util.ArrayList;

/**
 * Job 28, master and apprentice: my apprentices are asked for (not graduated, from 0), the two
 * that come back are listed, a tap opens that apprentice's details, and dismissing someone who
 * is not in the list changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApprenticesTest {
    private StandIn standIn;
    private final ArrayList<Intent> requests = new ArrayList<Intent>();

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter(Events.ACTION_REQEUST_MY_APPRENTICE_LIST));
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static MasterAndApprenticeInformation apprentice(String jid, String nick) {
        MasterAndApprenticeInformation info = new MasterAndApprenticeInformation();
        info.setJid(jid);
        info.setNickname(nick);
        return info;
    }

    @Test
    public void listsMyApprenticesAndOpensOne() throws Exception {
        MyApprenticesActivity screen = Robolectric.buildActivity(MyApprenticesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = requests.get(0);
        assertEquals(0, asked.getIntExtra("start", -1));
        assertFalse(asked.getBooleanExtra("graduate", true));

        ArrayList<MasterAndApprenticeInformation> list = new ArrayList<MasterAndApprenticeInformation>();
        list.add(apprentice("bob@mk", "Bob"));
        list.add(apprentice("carol@mk", "Carol"));
        Intent answer = new Intent(Events.NOTIFY_UI_GET_MY_APPRENTICE_LIST);
        answer.putExtra("graduate", false);
        answer.putExtra("start", 0);
        answer.putExtra("end", 19);
        answer.putExtra("apprentice_list", list);
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.ungraduateApprentices.size());

        new UngraduateItemClickListener(screen).onItemClick(null, null, 1, 1);
        Intent opened = StandIn.waitForStarted(screen, MasterAndApprenticeDetailsActivity.class);
        assertEquals(MasterAndApprenticeDetailsActivity.VIEW_TYPE_APPRENTICE, opened.getIntExtra("view_type", 0));
        assertEquals("carol@mk", ((MasterAndApprenticeInformation) opened.getSerializableExtra("apprentice")).getJid());

        Intent fired = new Intent(Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT);
        fired.putExtra("jid", "nobody@mk");
        RuntimeEnvironment.getApplication().sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.ungraduateApprentices.size());
    }
}
