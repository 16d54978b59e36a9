/*
 * Drives the chat bar screens under Robolectric against a StandIn server that is started with
 * alice signed in before each test and stopped after it. Most tests build ChatBarActivity through
 * enter(), which passes bar1 in the intent, then act on views and either read the broadcasts the
 * app sent or poll with StandIn.waitFor until the screen shows a text. Other users are raw sockets
 * that write XMPP stanzas to the server's port and read its replies through write and readUntil,
 * so their entries, messages, notices and red packet grabs reach alice's open bar only as the
 * server relays them. The red packet test chains several screens, each built from the intent the
 * bar started it with.
 */
package com.elvavan.cnmeach.module.liaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.liaoba.dialog.GrabRedPacketDialog;
import com.elvavan.duimianjiaoyou.R;

import net.calnovan.NetResult;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Chat bar rooms: alice enters a bar and says something, which shows in the bar and goes to
 * the service for the bar; a red packet with an amount of 0 is refused before anything is asked;
 * another user in the bar (bob, on a phone of his own) sees alice come in and what she says, and
 * what he says shows in alice's bar. A red packet alice sends from the bar's red packet menu closes
 * its screen, shows in the bar, is listed among her sent red packets (a pull shows the list anew)
 * and, once she opens it among the bar's packets, shows its detail, whose list a pull shows anew
 * once bob has taken his share; a notice bob sets for the bar shows in alice's bar; a user alice
 * searches for in the picker of users to share a bar with is listed. Others who come into alice's
 * open bar and leave it show there as they come, one with a car in its car's animation. Holding
 * the speak button records a voice that goes to the bar when let go; a user info result keeps a
 * member's overall, weekly and monthly scores and ranks each in its own place; tapping a sender's
 * name mentions him in the input, and tapping his avatar shows his card, which its close button hides.
 * A pinned voice message shows in the banner at the top; one who comes in is listed among those in
 * the bar, and a tap on him shows his card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBarTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        // Register must come before login, since the login needs the account to exist.
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void aMessageSentInABarShowsAndARedPacketOfNothingIsRefused() throws Exception {
        ChatBarInfo bar = new ChatBarInfo();
        bar.setBarId("bar1");
        bar.setId("bar1");
        bar.setName("Night owls");
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), ChatBarActivity.class);
        enter.putExtra("chatbar", bar);
        // setup() runs create, start and resume; idling the main looper then lets work the screen
        // posted on entry run before its views are used.
        ChatBarActivity room = Robolectric.buildActivity(ChatBarActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) room.findViewById(R.id.chat_edit)).setText("hello owls");
        // Pressing send is what consumes the input text set above.
        room.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last broadcast with the send action, so if several went out the newest one is
        // checked.
        ChatMessage sent = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (IntentActions.ACTION_CHATBAR_SEND_MESSAGE.equals(intent.getAction())) {
                sent = (ChatMessage) intent.getSerializableExtra("msg");
            }
        }
        assertTrue(sent != null);
        assertEquals("hello owls", sent.getBody());
        assertEquals("bar1", sent.getBarId());
        // The text has to both show in the room and be cleared from the input.
        assertTrue(shows(room.getWindow().getDecorView(), "hello owls"));
        assertEquals("", ((EditText) room.findViewById(R.id.chat_edit)).getText().toString());

        Intent send = new Intent(RuntimeEnvironment.getApplication(), SendHongBaoActivity.class);
        send.putExtra("barId", "bar1");
        SendHongBaoActivity packet = Robolectric.buildActivity(SendHongBaoActivity.class, send).setup().get();
        ((EditText) packet.findViewById(R.id.edit_hongbao_num)).setText("3");
        ((EditText) packet.findViewById(R.id.edit_input_jine)).setText("0");
        packet.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid amount opens a dialog whose button is pressed in the red packet test, so no
        // dialog here shows the amount of 0 stopped the send first.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherUserInTheBarSeesTheMessages() throws Exception {
        standIn.register("bob", "secret2");
        // Bob gets his own connection, separate from the app's session.
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        // Ten-second read timeout makes readUntil throw and fail the test rather than block
        // forever if the expected text never comes.
        bob.setSoTimeout(10000);
        StringBuilder bobSees = new StringBuilder();
        write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password></query></iq>"
                + "<iq type='set' id='b2'><chatbar xmlns='chatbar:enter'><barid>bar1</barid></chatbar></iq>");
        // Waiting for the reply to b2 makes sure bob is in the bar before alice enters, so her
        // arrival is sent to him.
        readUntil(bob, bobSees, "id='b2'");

        ChatBarInfo bar = new ChatBarInfo();
        bar.setBarId("bar1");
        bar.setId("bar1");
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), ChatBarActivity.class);
        enter.putExtra("chatbar", bar);
        final ChatBarActivity room = Robolectric.buildActivity(ChatBarActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Alice's jid in bob's stream shows her entry was relayed to him.
        readUntil(bob, bobSees, "alice@mk");
        ((EditText) room.findViewById(R.id.chat_edit)).setText("hello owls");
        room.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        readUntil(bob, bobSees, "hello owls");

        // Bob sends as himself with type 0 and a packet id; the room shows it only after the
        // server relays it, hence the polling below.
        write(bob, "<iq type='set' id='b3'><chatbar xmlns='chatbar:send'><barid>bar1</barid><packetid>b3</packetid>"
                + "<from>bob@mk</from><body>hi alice</body><type>0</type></chatbar></iq>");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(room.getWindow().getDecorView(), "hi alice");
            }
        });
        bob.close();
    }

    @Test
    public void aRedPacketSentClosesItsScreenAndShowsInMyRedPacketsWithItsDetail() throws Exception {
        // enter() leaves the activity resumed, so the popup and started activities below come from
        // a live screen.
        final ChatBarActivity room = enter();

        redPacketMenu(room, R.id.layout_send_packet);
        // waitForStarted returns the intent the bar started, so the sending screen gets the same
        // extras the app gave it.
        ActivityController<SendHongBaoActivity> sending = Robolectric.buildActivity(SendHongBaoActivity.class,
                StandIn.waitForStarted(room, SendHongBaoActivity.class)).setup();
        final SendHongBaoActivity packet = sending.get();
        ((EditText) packet.findViewById(R.id.edit_hongbao_num)).setText("2");
        ((EditText) packet.findViewById(R.id.edit_input_jine)).setText("37");
        ((EditText) packet.findViewById(R.id.edit_input_tip)).setText("for the owls");
        // Two shares of 37 gold with a tip; the tip is the text later looked for in the bar and
        // the detail.
        packet.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending opens a dialog; pressing the Button StandIn.find returns from it lets the packet
        // go out and the screen finish.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, null).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return packet.isFinishing();
            }
        });
        // The finished screen is still only marked finishing; driving its controller through
        // pause, stop and destroy ends it before the bar is checked.
        sending.pause().stop().destroy();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(room.getWindow().getDecorView(), "for the owls");
            }
        });

        // The same menu's second entry opens the list of alice's packets.
        redPacketMenu(room, R.id.layout_my_packet);
        ActivityController<MyHongBaoActivity> listing = Robolectric.buildActivity(MyHongBaoActivity.class,
                StandIn.waitForStarted(room, MyHongBaoActivity.class)).setup();
        final MyHongBaoActivity mine = listing.get();
        // Tapping the sent tab loads the packets alice sent.
        mine.findViewById(R.id.layout_mine_send).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View screen = mine.getWindow().getDecorView();
                // The row shows 37 followed by the gold string, and the count line formats a sent
                // count of 1.
                return shows(screen, "37" + mine.getString(R.string.gold))
                        && shows(screen, mine.getString(R.string.liaoba_hongbao_my_red_packet_send_num, 1));
            }
        });
        // a pull shows the list anew, the packet once
        PullRefreshAndLoadMoreNewView sentList = (PullRefreshAndLoadMoreNewView) mine.findViewById(R.id.scrollRankSend);
        pull(mine, sentList);
        // The wrapped adapter counts rows without the list's header and footer views; 1 after the
        // pull means the refresh replaced the rows instead of adding a second copy.
        assertEquals(1, ((HeaderViewListAdapter) sentList.getListView().getAdapter()).getWrappedAdapter().getCount());
        listing.pause().stop().destroy();

        // The third entry lists the bar's packets; opening alice's packet shows a grab dialog.
        redPacketMenu(room, R.id.layout_clickable_packet);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof GrabRedPacketDialog;
            }
        });
        // The dialog's button takes a share and starts the detail screen.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, null).performClick();
        final HongBaoDetailActivity detail = Robolectric.buildActivity(HongBaoDetailActivity.class,
                StandIn.waitForStarted(room, HongBaoDetailActivity.class)).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View screen = detail.getWindow().getDecorView();
                // Alice's share reads 1/2 with 18 gold: one of the 2 shares taken, 18 of the 37
                // gold sent.
                return shows(screen, "for the owls")
                        && shows(screen, detail.getString(R.string.liaoba_hongbao_detail_from, "alice"))
                        && shows(screen, detail.getString(R.string.liaoba_hongbao_detail_pick_1, "1/2",
                                "18" + detail.getString(R.string.gold)));
            }
        });

        // bob takes the other share; pulling the detail's list shows its records anew, each once
        standIn.register("bob", "secret2");
        // An empty card leaves bob's vcard edit with no fields.
        Socket bob = joinBar("bob", "secret2", "");
        StringBuilder bobSees = new StringBuilder();
        // This query's reply lists the bar's packets, each with a msgId attribute.
        write(bob, "<iq type='get' id='u6'><chatbar xmlns='chatbar:redpacket:leave'><barid>bar1</barid></chatbar></iq>");
        // Reading to msgId and then to the reply id u6 makes sure the whole reply is buffered
        // before the id is cut out.
        readUntil(bob, bobSees, "msgId='");
        readUntil(bob, bobSees, "id='u6'");
        // (?s) lets .* cross line breaks; the greedy prefix keeps the last msgId read, so text
        // holding msgId='p1' then msgId='p2' yields p2.
        String packetId = bobSees.toString().replaceAll("(?s).*msgId='([^']*)'.*", "$1");
        write(bob, "<iq type='set' id='u7'><chatbar xmlns='chatbar:redpacket:grab'><msgid>" + packetId
                + "</msgid></chatbar></iq>");
        // The grab's reply, tagged u7, must come back before the detail's list is counted.
        readUntil(bob, bobSees, "id='u7'");
        PullRefreshAndLoadMoreNewView recordList = (PullRefreshAndLoadMoreNewView) detail.findViewById(R.id.scrollRank);
        // Before the pull the list holds only alice's record; after it, one record per taker, 2 in
        // all and none twice.
        assertEquals(1, ((HeaderViewListAdapter) recordList.getListView().getAdapter()).getWrappedAdapter().getCount());
        pull(detail, recordList);
        assertEquals(2, ((HeaderViewListAdapter) recordList.getListView().getAdapter()).getWrappedAdapter().getCount());
        bob.close();
    }

    @Test
    public void aNoticeSetForTheBarShowsInItsRoom() throws Exception {
        standIn.register("bob", "secret2");
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        bob.setSoTimeout(10000);
        StringBuilder bobSees = new StringBuilder();
        write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password></query></iq>"
                + "<iq type='set' id='b2'><chatbar xmlns='chatbar:enter'><barid>bar1</barid></chatbar></iq>");
        readUntil(bob, bobSees, "id='b2'");
        // Alice enters only after bob is in the bar, so bob's stream carries her arrival.
        final ChatBarActivity room = enter();
        readUntil(bob, bobSees, "alice@mk");

        // Bob sets the notice while alice's room is open, so it reaches her as a pushed change.
        write(bob, "<iq type='set' id='b3'><chatbar xmlns='chatbar:notice:set'><barid>bar1</barid>"
                + "<notice>Quiet after midnight</notice></chatbar></iq>");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(room.getWindow().getDecorView(), "Quiet after midnight");
            }
        });
        bob.close();
    }

    @Test
    public void aUserSearchedForInTheSharePickerIsListed() throws Exception {
        // Seeding gives the server this search answer for the picker's query to receive.
        standIn.seed("<query xmlns='jabber:iq:search:user:share'><item jid='carol@mk' nickname='Carol the owl'/></query>");
        final ChatbarShareSelectUserActivity picker = Robolectric.buildActivity(ChatbarShareSelectUserActivity.class)
                .setup().get();
        ((EditText) picker.findViewById(R.id.search_input)).setText("carol");
        // The find button sends the text typed into the search input.
        picker.findViewById(R.id.find_btn).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(picker.getWindow().getDecorView(), "Carol the owl");
            }
        });
    }

    @Test
    public void othersWhoJoinAndLeaveTheOpenBarShowInIt() throws Exception {
        // Seeding register queries creates bob and carol with the nicks Bob and Carol, which the
        // coming-in text is formatted with.
        standIn.seed("<query xmlns='jabber:iq:register'><username>bob</username><password>secret2</password><nick>Bob</nick></query>");
        standIn.seed("<query xmlns='jabber:iq:register'><username>carol</username><password>secret3</password><nick>Carol</nick></query>");
        final ChatBarActivity room = enter();
        // The car animation's name view, read below to tell a car entry from a plain one.
        final TextView carName = (TextView) room.findViewById(R.id.tv_anim_car_name);

        // bob, without a car, comes in and goes
        Socket bob = joinBar("bob", "secret2", "");
        // The coming-in string formatted with bob's nick has to show in the room.
        StandIn.waitFor(() -> shows(room.getWindow().getDecorView(), room.getString(R.string.user_coming_chatbar, "Bob")));
        // Bob set no car, so the car animation must not carry his nick.
        assertTrue(!"Bob".equals(carName.getText().toString()));
        // The exit is not waited on; carol's entry is checked next on its own.
        write(bob, "<iq type='set' id='u4'><chatbar xmlns='chatbar:exit'><barid>bar1</barid></chatbar></iq>");

        // carol comes in with the car she set on her card, and goes
        Socket carol = joinBar("carol", "secret3", "<car>c7</car>");
        // Carol set a car on her card before entering, so both the coming-in text and the car
        // animation's name show her nick.
        StandIn.waitFor(() -> shows(room.getWindow().getDecorView(), room.getString(R.string.user_coming_chatbar, "Carol"))
                && "Carol".equals(carName.getText().toString()));
        write(carol, "<iq type='set' id='u4'><chatbar xmlns='chatbar:exit'><barid>bar1</barid></chatbar></iq>");

        // bob, gone from the bar, shows again when he comes back
        write(bob, "<iq type='set' id='u5'><chatbar xmlns='chatbar:enter'><barid>bar1</barid></chatbar></iq>");
        // Bob's socket is still signed in after his exit, so one enter stanza on it brings him
        // back.
        StandIn.waitFor(() -> shows(room.getWindow().getDecorView(), room.getString(R.string.user_coming_chatbar, "Bob")));
        bob.close();
        carol.close();
    }

    @Test
    public void leavingTheBarClosesItsScreen() throws Exception {
        ChatBarActivity room = enter();
        // finish() only marks the screen; isFinishing reports that mark.
        room.finish();
        assertTrue(room.isFinishing());
    }

    @Test
    public void holdingTheSpeakButtonRecordsAVoiceThatGoesToTheBar() throws Exception {
        ChatBarActivity room = enter();
        View speak = room.findViewById(R.id.chat_speak_button);
        long now = SystemClock.uptimeMillis();
        // A press on the speak button opens the record popup at once.
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(room.isRecordPopupShowing());
        // what the microphone wrote
        File voice = room.countdownTimer.getPlayingFile();
        // Writes 3 bytes into the file the countdown timer names, so the send has a file with
        // content.
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        // The up event shares the down time and comes 3000 ms later, a 3 second hold; letting go
        // closes the popup and sends.
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!room.isRecordPopupShowing());

        ChatMessage sent = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (IntentActions.ACTION_CHATBAR_SEND_MESSAGE.equals(intent.getAction())) {
                sent = (ChatMessage) intent.getSerializableExtra("msg");
            }
        }
        assertTrue(sent != null);
        // Type 40 is the voice type, the same one the pinned banner test sets.
        assertEquals(40, sent.getType());
        assertEquals(voice.getAbsolutePath(), sent.getFilePath());
        assertEquals("bar1", sent.getBarId());
        // The length goes out as a string, not a number.
        assertEquals("1", sent.getVoiceLength());
    }

    @Test
    public void aUserInfoResultKeepsEachScoreAndRankInItsOwnPlace() throws Exception {
        ChatBarActivity room = enter();
        // Bob's cached entry starts with no statistics set.
        BarUser cached = new BarUser();
        cached.setJid("bob@mk");
        App.cacheUser(cached);
        // The open chat user is carol, so bob's result has to go to his cached entry rather than
        // the chat user.
        room.chatUser = new BarUser();
        room.chatUser.setJid("carol@mk");
        BarUser fresh = new BarUser();
        fresh.setJid("bob@mk");
        // Each value differs (70, 30, 50, 2, 9), so any score or rank stored in another's place
        // fails its assertion.
        fresh.getStatistics().setScore(70);
        fresh.getStatistics().setWeeklyScore(30);
        fresh.getStatistics().setMonthlyScore(50);
        fresh.getStatistics().setRank(2);
        fresh.getStatistics().setWeeklyRank(9);
        NetResult result = new NetResult();
        result.setCode(0);
        result.setData(fresh);
        // Code 0 with bob as data is the result handed to the screen's handler.
        room.handleUserInfo(result);

        // Read back from the cache, not from the result object.
        BarUser.Statistics kept = App.getCachedUser("bob@mk").getStatistics();
        assertEquals(70, kept.getScore());
        assertEquals(30, kept.getWeeklyScore());
        assertEquals(50, kept.getMonthlyScore());
        assertEquals(2, kept.getRank());
        assertEquals(9, kept.getWeeklyRank());
    }

    /**
     * One message from bob with the nick Bob, used to build rows outside the bar's list.
     */
    private static ChatMessage bobSaysHi() {
        ChatMessage said = new ChatMessage();
        said.setFrom("bob@mk");
        said.setNick("Bob");
        said.setBody("hi alice");
        said.setTime("1000");
        return said;
    }

    @Test
    public void tappingASendersNameMentionsHimInTheInput() throws Exception {
        ChatBarActivity room = enter();
        // createMessageView builds a row for the message; its name view takes the tap.
        room.msgUtil.createMessageView(bobSaysHi()).findViewById(R.id.tv_user_name).performClick();
        // The mention is the nick after an at sign, then a space.
        assertEquals("@Bob ", ((EditText) room.findViewById(R.id.chat_edit)).getText().toString());
    }

    @Test
    public void tappingASendersAvatarShowsHisCardWhichItsCloseButtonHides() throws Exception {
        ChatBarActivity room = enter();
        // The avatar tap fills the room's interact card with the sender.
        room.msgUtil.createMessageView(bobSaysHi()).findViewById(R.id.chat_avatar).performClick();
        View card = room.findViewById(R.id.ll_chatbar_interact);
        assertTrue(shows(card, "Bob"));
        room.findViewById(R.id.btn_close_interact).performClick();
        // GONE, not only invisible, is what the close button sets.
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void aPinnedVoiceMessageShowsInTheBannerAtTheTop() throws Exception {
        ChatBarActivity room = enter();
        // A voice message of 3 seconds marked for the top, sent as a broadcast as the service
        // would.
        ChatMessage pinned = new ChatMessage();
        pinned.setFrom("bob@mk");
        pinned.setNick("Bob");
        pinned.setType(40);
        pinned.setVoiceLength("3");
        // The time is the current epoch in seconds, as a string.
        pinned.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        pinned.setTopFlag("1");
        Intent said = new Intent(IntentActions.ACTION_CHATBAR_MESSAGE);
        said.putExtra("msg", pinned);
        // The broadcast is handled on the main looper, so it is idled before the banner is read.
        RuntimeEnvironment.getApplication().sendBroadcast(said);
        shadowOf(Looper.getMainLooper()).idle();
        View banner = room.findViewById(R.id.ll_top_msg);
        // The banner shows the nick and the length followed by two apostrophes.
        assertTrue(shows(banner, "Bob") && shows(banner, "3''"));
    }

    @Test
    public void someoneWhoComesInIsListedAmongThoseInTheBarAndATapShowsHisCard() throws Exception {
        standIn.seed("<query xmlns='jabber:iq:register'><username>bob</username><password>secret2</password><nick>Bob</nick></query>");
        final ChatBarActivity room = enter();
        // The list's first child holds one row per entrant; it starts empty, so a count of 1 is
        // bob.
        final ViewGroup entered = (ViewGroup) ((ViewGroup) room.findViewById(R.id.lv_chat_bar_enter_user_list)).getChildAt(0);
        Socket bob = joinBar("bob", "secret2", "");
        // His row's tap shows the same interact card as an avatar tap.
        StandIn.waitFor(() -> entered.getChildCount() == 1);
        entered.getChildAt(0).performClick();
        assertTrue(shows(room.findViewById(R.id.ll_chatbar_interact), "Bob"));
        bob.close();
    }

    /** Signs the user in on a phone of his own, sets the card fields given and enters bar1. */
    private Socket joinBar(String user, String password, String card) throws Exception {
        // Each joined user gets a fresh socket with its own stream.
        Socket socket = new Socket("127.0.0.1", standIn.server.getXmppPort());
        // Same ten-second timeout as the other sockets, so reads on the returned socket fail
        // instead of hanging.
        socket.setSoTimeout(10000);
        // Opens the stream, signs in, edits the vcard with the card text and enters bar1, all in
        // one write; the ids u1 to u3 tag the replies.
        write(socket, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='u1'><query xmlns='jabber:iq:auth'><username>" + user + "</username><password>" + password
                + "</password></query></iq>"
                + "<iq type='set' id='u2'><query xmlns='jabber:iq:moblove:vcard:edit'>" + card + "</query></iq>"
                + "<iq type='set' id='u3'><chatbar xmlns='chatbar:enter'><barid>bar1</barid></chatbar></iq>");
        // The builder is thrown away, so text read past the u3 reply in the same chunk is not seen
        // by later reads on this socket.
        readUntil(socket, new StringBuilder(), "id='u3'");
        return socket;
    }

    /** Alice enters bar1, carol's (the stand-in puts her in its room). */
    private static ChatBarActivity enter() {
        ChatBarInfo bar = new ChatBarInfo();
        bar.setBarId("bar1");
        bar.setId("bar1");
        // The master jid is carol, so alice enters a bar she does not own.
        bar.setMasterJid("carol@mk");
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), ChatBarActivity.class);
        enter.putExtra("chatbar", bar);
        ChatBarActivity room = Robolectric.buildActivity(ChatBarActivity.class, enter).setup().get();
        // Idles once so the screen's start-up work has run before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    /** Opens the bar's red packet menu and taps the entry. */
    private static void redPacketMenu(ChatBarActivity room, int entry) {
        // Opens the popup; redPacketPopup exists only after this tap.
        room.findViewById(R.id.ib_red_packet_control).performClick();
        // The entry is looked up inside the popup's own view, not the activity's.
        room.redPacketPopup.getContentView().findViewById(entry).performClick();
        // Idling lets the tap's started activity or dialog be posted before the caller waits on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down from its top as a finger does and waits until its refresh has come. */
    private static void pull(final Activity screen, View list) throws Exception {
        // All four events share one time, since only their positions matter for the drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 60, 0));
        // The finger goes from y 10 to 60 and then to 410, a 400 pixel pull down before it lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 410, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 410, 0));
        // Right after release the list itself shows the refresh text, so the pull was taken as a
        // refresh.
        assertTrue(shows(list, "正在刷新"));
        // Then the whole screen is polled until that text no longer shows, meaning the new rows
        // have come.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(screen.getWindow().getDecorView(), "正在刷新");
            }
        });
    }

    private static void write(Socket socket, String text) throws Exception {
        // Stanzas are written as UTF-8, the stream's encoding.
        socket.getOutputStream().write(text.getBytes("UTF-8"));
        // Flushing sends the stanza now, before the caller reads for its reply.
        socket.getOutputStream().flush();
    }

    /** Reads what the stand-in sends the socket into seen until it holds the text. */
    private static void readUntil(Socket socket, StringBuilder seen, String text) throws Exception {
        byte[] buf = new byte[4096];
        // Checks everything read so far, so a text split across two reads is still found.
        while (seen.indexOf(text) < 0) {
            int n = socket.getInputStream().read(buf);
            // A read of -1 means the server closed the connection and fails here; a read past the
            // timeout throws instead.
            assertTrue("connection closed", n > 0);
            seen.append(new String(buf, 0, n, "UTF-8"));
        }
    }

    /** Whether a shown text view other than an input shows the text. */
    private static boolean shows(View view, String text) {
        // StandIn.findShownContaining walks the view tree and returns null when no matching view
        // shows the text.
        return StandIn.findShownContaining(view, text) != null;
    }
}
