/*
 * Tests the notice screens with Robolectric against a per-test StandIn server with alice signed
 * in. Visits and the gift notice are written straight into App.dbUtil through the visit helper
 * before the screen is built, so the screens read them from local storage. Pet and yueba notices
 * instead arrive over a raw XMPP socket through notice, and the test polls the database until each
 * is stored. Checks go through fields the activities expose, such as adapter, messages and
 * visibleMessages, or through the intent a screen starts.
 */
package com.elvavan.cnmeach.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Message;
import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;

/**
 * Visit notices: the two visits stored on the phone are listed; deleting one leaves one.
 * Pet and yueba notices the server pushes are listed on their own screens. A gift notice among
 * the messages that came while away offers to send a gift back.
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

    /**
     * Builds a stored message in the visit conversation whose sender jid is the nick lowercased at
     * mk; for example, Bob gives bob@mk, which the gift test later expects as the recipient.
     */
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

    /** The notice account list signs in on the stand-in as a phone would and sends alice one notice. */
    private void notice(String list, String id, String body) throws Exception {
        // Registers the sender account with the password notice, then connects on the XMPP port
        // and signs in as it.
        standIn.register(list, "notice");
        Socket socket = new Socket("127.0.0.1", standIn.server.getXmppPort());
        try {
            OutputStream out = socket.getOutputStream();
            out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    + "<iq type='set' id='n1'><query xmlns='jabber:iq:auth'><username>" + list + "</username>"
                    + "<password>notice</password></query></iq>").getBytes("UTF-8"));
            out.flush();
            InputStream in = socket.getInputStream();
            StringBuilder read = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            // Reads until the auth reply with id n1 appears, so the message is written only after
            // the sign-in has been answered; the loop also stops when read returns 0 or less.
            while (read.indexOf("id='n1'") < 0 && (n = in.read(buf)) > 0) {
                read.append(new String(buf, 0, n, "UTF-8"));
            }
            // One chat message from the list account to alice, then the stream is closed; the
            // finally block closes the socket even if a write fails.
            out.write(("<message type='chat' id='" + id + "' to='alice@mk' from='" + list + "@mk' subtype='0'><body>"
                    + body + "</body></message></stream:stream>").getBytes("UTF-8"));
            out.flush();
        } finally {
            socket.close();
        }
    }

    @Test
    public void petAndYuebaNoticesListOnTheirScreens() throws Exception {
        notice("petmsg", "p1", "your pet is hungry");
        notice("yueba", "y1", "a date near you");
        // Delivery is asynchronous, so the test polls until each list read with 0 holds exactly
        // one message.
        StandIn.waitFor(() -> App.dbUtil.getPetMsgList(0).size() == 1 && App.dbUtil.getYueBaMsgList(0).size() == 1);

        PetMsgActivity pets = Robolectric.buildActivity(PetMsgActivity.class).setup().get();
        assertEquals(1, pets.adapter.getCount());
        assertEquals("your pet is hungry", pets.messages.get(0).getBody());
        YuebaMsgActivity yueba = Robolectric.buildActivity(YuebaMsgActivity.class).setup().get();
        assertEquals(1, yueba.adapter.getCount());
        assertEquals("a date near you", yueba.messages.get(0).getBody());
    }

    @Test
    public void listsAndDeletesVisits() throws Exception {
        App.dbUtil.saveDateRecordMessage(visit("v1", "Bob"));
        App.dbUtil.saveDateRecordMessage(visit("v2", "Carol"));
        VisitNoticeActivity activity = Robolectric.buildActivity(VisitNoticeActivity.class).setup().get();
        assertEquals(2, activity.adapter.getCount());

        Message first = activity.visibleMessages.get(0);
        // The row is deleted from the database before removeMessage is called on the screen;
        // afterwards both the adapter and the stored visit list must hold one message.
        App.dbUtil.deletMessageRecordByMsgId(first.getMsgId());
        activity.removeMessage(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getCount());
        assertEquals(1, App.dbUtil.loadMessageRecord("visit", 0).size());
    }

    @Test
    public void giftBackFromTheNoticesTab() throws Exception {
        Message gift = visit("g1", "Bob");
        // A visit message is reused, moved to the system jid and given an empty Gifts, as the gift
        // notice the offline screen lists.
        gift.setJid("system");
        gift.setGifts(new Gifts());
        App.dbUtil.saveDateRecordMessage(gift);
        OfflineMsgActivity activity = Robolectric.buildActivity(OfflineMsgActivity.class,
                new Intent().putExtra("from_activity", 111)).setup().get();

        activity.findViewById(R.id.btn_notice_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gift-back action must start GiftCategoryActivity with a User whose jid is the
        // notice's sender, bob@mk.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GiftCategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("bob@mk", ((User) started.getSerializableExtra("user")).getJid());
    }
}
