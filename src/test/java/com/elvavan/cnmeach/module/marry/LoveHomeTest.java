package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.LoveHomeInfo;
import net.dalrira.LoveMsgDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Job 25, marriage: the love home asks for its first page, shows the messages it gets and asks
 * for the next page after them; a love message without text or picture is refused, one with text
 * is sent and the screen closes when the server takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveHomeTest {
    private StandIn standIn;
    private final ArrayList<Intent> requests = new ArrayList<Intent>();

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        IntentFilter filter = new IntentFilter(Events.ACTION_REQUEST_LOVE_HOME_INFO);
        filter.addAction(Events.ACTION_REQUEST_SEND_LOVE_MSG);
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

    private static LoveMsgDetails message(String text) {
        LoveMsgDetails details = new LoveMsgDetails();
        details.setText(text);
        return details;
    }

    @Test
    public void showsTheLoveHomeAndPagesOn() throws Exception {
        LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", requests.get(0).getStringExtra("start"));
        assertEquals("30", requests.get(0).getStringExtra("count"));

        LoveHomeInfo info = new LoveHomeInfo();
        info.setHusbandNick("Bob");
        info.setWifeNick("Alice");
        info.setWeddingDays("3");
        info.setLoveMsgNum("2");
        ArrayList<LoveMsgDetails> messages = new ArrayList<LoveMsgDetails>();
        messages.add(message("good morning"));
        messages.add(message("good night"));
        info.setLoveMsgDetailList(messages);
        info.setMore(true);
        Intent answer = new Intent(Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT);
        answer.putExtra("code", 0);
        answer.putExtra("info", info);
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.adapter.getCount());

        new MoreButtonClickListener(home).onClick(null);
        Intent next = requests.get(requests.size() - 1);
        assertEquals("2", next.getStringExtra("start"));
    }

    @Test
    public void sendsALoveMessageButNotAnEmptyOne() throws Exception {
        EditLoveMsgActivity edit = Robolectric.buildActivity(EditLoveMsgActivity.class).setup().get();
        edit.findViewById(R.id.view_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.string_pic_and_txt_must_have), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        edit.inputText.setText("see you at home");
        edit.findViewById(R.id.view_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("see you at home", requests.get(0).getStringExtra("txt"));
        assertFalse(edit.isFinishing());

        Intent sent = new Intent(Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT);
        sent.putExtra("code", 0);
        RuntimeEnvironment.getApplication().sendBroadcast(sent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }
}
