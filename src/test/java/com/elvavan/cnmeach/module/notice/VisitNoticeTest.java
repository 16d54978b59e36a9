package com.elvavan.cnmeach.module.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;

import net.dalrira.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Job 13, visit notices: the two visits stored on the phone are listed; deleting one leaves one.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitNoticeTest {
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

    private static Message visit(String id, String nick) {
        Message m = new Message();
        m.setMsgId(id);
        m.setJid("visit");
        m.setFrom(nick.toLowerCase() + "@mk");
        m.setFromNick(nick);
        m.setBody(nick + " looked at your profile");
        m.setDate(new Date());
        return m;
    }

    @Test
    public void listsAndDeletesVisits() throws Exception {
        App.dbUtil.saveDateRecordMessage(visit("v1", "Bob"));
        App.dbUtil.saveDateRecordMessage(visit("v2", "Carol"));
        VisitNoticeActivity activity = Robolectric.buildActivity(VisitNoticeActivity.class).setup().get();
        assertEquals(2, activity.adapter.getCount());

        Message first = activity.visibleMessages.get(0);
        App.dbUtil.deletMessageRecordByMsgId(first.getMsgId());
        activity.removeMessage(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getCount());
        assertEquals(1, App.dbUtil.loadMessageRecord("visit", 0).size());
    }
}
