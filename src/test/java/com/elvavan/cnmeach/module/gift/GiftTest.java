/*
 * Exercises the gift screens under Robolectric against a StandIn server. logIn seeds it with bob's
 * account and a one-gift catalogue: a rose in category c1 costing 20 gold, with glamour 5. Most
 * tests first wait for NOTIFY_UI_GET_GIFTS_LIST, because the names and glamour in toasts and chat
 * rows come from that catalogue. Two tests log bob in over a raw socket through write and
 * readUntil, so he can receive the rose and send one back; another gives alice a gift through the
 * server's HTTP port. Chat rows are found by their text through row, which climbs from the
 * matching TextView to its replay button.
 */
package com.elvavan.cnmeach.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.DateRecords;

import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Gifts: the gift picker for another user shows its five pages; a gift the user can pay
 * for is sent to that user, the server answers it as given and the screen names it from the gift
 * catalogue kept at sign-in, and one costing more gold than the user has is refused with a dialog;
 * a gift given from bob's profile shows in the chat with him, and one he gives back shows there
 * and plays again; a gift bob gives me is listed among my received gifts, and its detail names him; a received
 * custom gift shows what its sender said, and one to give gets its background.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        // bob's card carries his nick, which the chat's gift rows name
        standIn.seed("<query xmlns='jabber:iq:register'><username>bob</username><password>secret2</password><nick>Bob</nick></query>");
        standIn.seed("<gifts xmlns='jabber:moblove:gift:list'><category id='c1' name='Love'/>"
                + "<gift id='rose' name='Rose' price='20' cost='20' moneyType='gold' categoryId='c1' points='0' glamour='5'/></gifts>");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * A test gift priced in gold whose name equals its id; shown names such as "Rose" are checked
     * against the catalogue's spelling, not this object's.
     */
    private static Gifts gift(String id, String price) {
        Gifts gift = new Gifts();
        gift.setId(id);
        gift.setName(id);
        gift.setPrice(price);
        gift.setMoneyType("gold");
        return gift;
    }

    @Test
    public void sendsWhatTheUserCanPayForAndRefusesTheRest() throws Exception {
        // 100 gold covers the rose at 20 but not the car at 5000.
        App.myVcard.setMyGold("100");
        // The catalogue must arrive before giving, since the success toast is expected to name the
        // gift as the catalogue does.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.sent(Events.NOTIFY_UI_GET_GIFTS_LIST) != null;
            }
        });
        User bob = new User();
        bob.setJid("bob@mk");
        bob.setNick("Bob");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GiftCategoryActivity.class);
        start.putExtra("user", bob);
        GiftCategoryActivity picker = Robolectric.buildActivity(GiftCategoryActivity.class, start).setup().get();
        ViewPager pages = (ViewPager) picker.findViewById(R.id.moretab_viewPager);
        assertEquals(5, pages.getAdapter().getCount());

        // Calls the send callback directly, with both flags false, in place of a tap on a gift
        // button.
        picker.onSendGiftButtonClickCallback(gift("rose", "20"), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = null;
        // Scans every broadcast so far and keeps the last give request, which must name the rose
        // and bob's jid.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Events.ACTION_REQUEST_GIVE_GIFT_TO_USER.equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        assertEquals("rose", sent.getStringExtra("id"));
        assertEquals("bob@mk", sent.getStringExtra("jid"));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.sent(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS) != null;
            }
        });
        // Success has been broadcast and failure has not; only then is the toast naming Rose
        // awaited.
        assertNull(StandIn.sent(Events.NOTIFY_UI_GIVE_GIFTS_FAIL));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Rose");
            }
        });

        // 5000 exceeds the 100 gold set above. A dialog must appear, and the loop ORs over all
        // broadcasts, so any single give request for the car fails the test.
        picker.onSendGiftButtonClickCallback(gift("car", "5000"), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        boolean carSent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            carSent |= Events.ACTION_REQUEST_GIVE_GIFT_TO_USER.equals(intent.getAction())
                    && "car".equals(intent.getStringExtra("id"));
        }
        assertFalse(carSent);
    }

    @Test
    public void aGiftShowsAndReplaysInBothChats() throws Exception {
        App.myVcard.setMyGold("100");
        // Bob's own connection; it is closed in finally even when a wait fails.
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        try {
            StringBuilder bobGot = new StringBuilder();
            // Opens a stream, authenticates bob with iq b1 and sends presence in one write;
            // readUntil then waits for the b1 reply.
            write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password>"
                    + "</query></iq><presence/>");
            readUntil(bob, bobGot, "id='b1'");
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return StandIn.sent(Events.NOTIFY_UI_GET_GIFTS_LIST) != null;
                }
            });
            DateRecords record = new DateRecords();
            record.setJid("bob@mk");
            record.setNick("Bob");
            Intent chatStart = new Intent(RuntimeEnvironment.getApplication(), ChatMain.class);
            chatStart.putExtra("info", record);
            // The chat with bob is built before the gift is given, so the waits below see rows
            // added to an open chat.
            final ChatMain chat = Robolectric.buildActivity(ChatMain.class, chatStart).setup().get();

            // from bob's profile (NewFriendInfo opens the picker so): the rose goes to bob
            User user = new User();
            user.setJid("bob@mk");
            user.setNick("Bob");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), GiftCategoryActivity.class);
            start.putExtra("user", user);
            // Adds the direct flag, which the picker in the first test does not get.
            start.putExtra("direct", true);
            GiftCategoryActivity picker = Robolectric.buildActivity(GiftCategoryActivity.class, start).setup().get();
            picker.onSendGiftButtonClickCallback(gift("rose", "20"), false, false);
            // Bob's socket must receive the rose before alice's chat is searched for the outgoing
            // row.
            readUntil(bob, bobGot, "<gift id='rose'");
            // The row names Rose and Bob, both taken from the data seeded in logIn.
            waitForRow(chat, "You gave Rose to Bob");

            // bob gives one back: alice's chat shows it and plays it again on request
            write(bob, "<message type='chat' id='g1' to='alice@mk' from='bob@mk' subtype='14'><body></body>"
                    + "<gift id='rose'/></message>");
            // The incoming row adds glamour +5, the rose's glamour in the catalogue. Its replay
            // button must start AnimationActivity.
            View replay = waitForRow(chat, "Bob gave you Rose as a gift, glamour +5");
            replay.performClick();
            StandIn.waitForStarted(chat, AnimationActivity.class);
        } finally {
            bob.close();
        }
    }

    @Test
    public void aFirstGiftNamesItsGiverOnTheMessagesTabAndInTheChat() throws Exception {
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        try {
            StringBuilder bobGot = new StringBuilder();
            write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password>"
                    + "</query></iq><presence/>");
            readUntil(bob, bobGot, "id='b1'");
            // The catalogue is awaited before bob sends, so the incoming gift can be named as
            // Rose.
            StandIn.waitFor(() -> StandIn.sent(Events.NOTIFY_UI_GET_GIFTS_LIST) != null);
            // bob, whom alice has never chatted with, gives her a rose
            write(bob, "<message type='chat' id='g2' to='alice@mk' from='bob@mk' subtype='14'><body></body>"
                    + "<gift id='rose'/></message>");
            Intent intent = new Intent();
            intent.putExtra("first", true);
            // Built with first=true, and the message tab is then clicked by its index in the
            // bottom bar.
            MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final ListView rows = (ListView) home.getSupportFragmentManager().findFragmentByTag("message").getView()
                    .findViewById(R.id.chat_item).findViewById(R.id.chat_list);
            // Rebuilds row 0 from the adapter on each poll, until its title is Bob and its
            // subtitle names the gift.
            StandIn.waitFor(() -> {
                View row = rows.getAdapter().getView(0, null, rows);
                return "Bob".equals(((TextView) row.findViewById(R.id.title)).getText().toString())
                        && "Bob gave you Rose as a gift".equals(((TextView) row.findViewById(R.id.subtitle)).getText().toString());
            });
            // Clicking row 0 starts ChatMain, which is built below from the captured intent.
            rows.performItemClick(null, 0, rows.getAdapter().getItemId(0));
            ChatMain chat = Robolectric.buildActivity(ChatMain.class, StandIn.waitForStarted(home, ChatMain.class))
                    .setup().get();
            // the gift's row in the chat (the card bob's chat opens with may hide it below)
            final ListView lines = StandIn.find(chat.getWindow().getDecorView(), PullToRefreshListView.class, null)
                    .getRefreshableView();
            // Every row of the chat is searched, since the gift's row need not be the first.
            StandIn.waitFor(() -> {
                for (int i = 0; i < lines.getAdapter().getCount(); i++) {
                    if (StandIn.find(lines.getAdapter().getView(i, null, lines), TextView.class,
                            "Bob gave you Rose as a gift, glamour +5") != null) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            bob.close();
        }
    }

    /** Waits until the chat shows a gift row reading text, and returns its replay button. */
    private static View waitForRow(final ChatMain chat, final String text) throws Exception {
        // A one-element array lets the anonymous Callable hand the found view back to this method.
        final View[] replay = new View[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                replay[0] = row(chat.getWindow().getDecorView(), text);
                return replay[0] != null;
            }
        });
        return replay[0];
    }

    /**
     * Searches depth-first. For a shown TextView containing text, it walks up the parents and
     * returns the first shown btn_re_play found under any of them. Otherwise it recurses into the
     * children in order and returns the first hit, or null.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            for (ViewParent p = view.getParent(); p instanceof ViewGroup; p = p.getParent()) {
                View replay = ((ViewGroup) p).findViewById(R.id.btn_re_play);
                if (replay != null && replay.isShown()) {
                    return replay;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void write(Socket socket, String xml) throws Exception {
        OutputStream out = socket.getOutputStream();
        // The whole string goes out as UTF-8 in one write, and the flush pushes it out before any
        // read that follows.
        out.write(xml.getBytes("UTF-8"));
        out.flush();
    }

    /**
     * got is shared across calls, so text already received in an earlier call ends the loop at
     * once without reading.
     */
    private static void readUntil(Socket socket, StringBuilder got, String text) throws Exception {
        InputStream in = socket.getInputStream();
        // Each read blocks for at most 10 seconds and then throws a SocketTimeoutException instead
        // of hanging the test.
        socket.setSoTimeout(10000);
        byte[] buf = new byte[4096];
        while (got.indexOf(text) < 0) {
            // Runs the main looper's queued work before each blocking read, so the app's pending
            // main-thread tasks are not left stuck while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            int n = in.read(buf);
            // End of stream stops the loop, and the assert then fails with everything read as its
            // message.
            if (n < 0) {
                break;
            }
            got.append(new String(buf, 0, n, "UTF-8"));
        }
        assertTrue(got.toString(), got.indexOf(text) >= 0);
    }

    @Test
    public void myReceivedGiftsAreListedWithTheirSenders() throws Exception {
        // bob gives alice a rose from his phone
        java.net.HttpURLConnection give = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + standIn.server.getHttpPort() + "/IMExtendWebService/servlet/ArbitCatServlet?type=sendgift").openConnection();
        // A form-encoded POST to the server's HTTP port; %40 encodes the @ in bob@mk and alice@mk.
        give.setDoOutput(true);
        give.getOutputStream().write("from=bob%40mk&to=alice%40mk&propId=rose".getBytes("UTF-8"));
        // Asking for the response code sends the request and blocks until the server answers,
        // before the screen is opened.
        assertEquals(200, give.getResponseCode());
        final SettingReceivedgiftActivity mine = Robolectric.buildActivity(SettingReceivedgiftActivity.class).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) mine.findViewById(R.id.setting_gift_free_gridview);
        // Polls until the grid is shown and holds exactly one item, named Rose.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getCount() == 1
                        && "Rose".equals(((Gifts) grid.getAdapter().getItem(0)).getName());
            }
        });
        // Clicking item 0 starts the detail screen, which is built from the captured intent.
        grid.performItemClick(null, 0, 0);
        Intent start = StandIn.waitForStarted(mine, ReceiveGiftDetailInfoActivity.class);
        final ReceiveGiftDetailInfoActivity detail = Robolectric.buildActivity(ReceiveGiftDetailInfoActivity.class, start)
                .setup().get();
        // The detail is ready once its sender list has one entry, the content view is shown and
        // some shown view contains Bob.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.ListAdapter senders = ((android.widget.ListView) detail
                        .findViewById(R.id.receive_gift_detail_content_listview)).getAdapter();
                return senders != null && senders.getCount() == 1
                        && detail.findViewById(R.id.receive_gift_content_view).isShown()
                        && StandIn.findShownContaining(detail.getWindow().getDecorView(), "Bob") != null;
            }
        });
    }

    @Test
    public void aCustomGiftShowsWhatItsSenderSaidAndGetsItsBackground() throws Exception {
        // Two seeded answers: the custom gift's detail with the sender's nick and message, then
        // background file id bg7 for gift heart.
        standIn.seed("<gift xmlns='jabber:moblove:gift:custom:detail'><gift id='heart' customizeId='c1'"
                + " senderNick='Bob' senderSex='male' message='For you'/></gift>");
        standIn.seed("<gift xmlns='jabber:moblove:gift:custom:backpic'><id>heart</id><fileid>bg7</fileid></gift>");
        // The received gift carries only the id and the customize id, both matching the seeded
        // detail.
        net.dalrira.BarRoom received = new net.dalrira.BarRoom();
        received.setId("heart");
        received.setCustomizeId("c1");
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ShowCustomGiftDetailActivity.class);
        show.putExtra("gift", received);
        final ShowCustomGiftDetailActivity detail = Robolectric.buildActivity(ShowCustomGiftDetailActivity.class, show)
                .setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Bob".equals(((TextView) detail.findViewById(R.id.nick)).getText().toString())
                        && "For you".equals(((TextView) detail.findViewById(R.id.edit)).getText().toString());
            }
        });

        // one to give: its editing screen asks for its background and loads the picture named
        Gifts heart = gift("heart", "50");
        // Marked as custom, so its editing screen asks for a background.
        heart.setCustomGift(true);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditGiftAcitivty.class);
        edit.putExtra("gift", heart);
        Robolectric.buildActivity(EditGiftAcitivty.class, edit).setup();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The download request must name the seeded file id bg7.
                Intent download = StandIn.sent(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
                return download != null && "bg7".equals(download.getStringExtra("fileid"));
            }
        });
        // each download asked is answered before the test ends (a late answer would land in the next test)
        StandIn.waitFor(() -> {
            // Counts requests up and success or failure replies down; two requests and one
            // success, for example, leave 1, and the wait goes on.
            int asked = 0;
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
                // A null intent counts as neither a request nor a reply.
                String action = intent == null ? "" : intent.getAction();
                if (action.equals(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE)) {
                    asked++;
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)
                        || action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
                    asked--;
                }
            }
            return asked == 0;
        });
    }
}
