/*
 * Tests the live-show zone and room screens under Robolectric with alice logged in on a StandIn
 * server that is started and stopped around each test. Room tests enter bob's room through
 * ShowManager.enterRoom with a UserProfile, build TalreraShowTimeActivity from the Intent recorded
 * as started on the application, and leave with onBackPressed. Where the host must act, a second
 * client for bob speaks raw XMPP over a Socket to the server's XMPP port. On that socket, write
 * sends stanzas, readUntil blocks until a given text arrives, and received collects whatever is
 * already buffered without blocking. Some tests first disconnect the ShowPhotoWallState singleton,
 * whose connection is shared across tests.
 */
package com.elvavan.cnmeach.module.show.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.cnmeach.module.show.connection.ShowPhotoWallState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;

/**
 * Live show: the show zone asks the server for the active ranking and shows my place
 * in it as the server holds it; a name the host gives the room reaches the show screen of a
 * guest in it; a show whose room sign-in answer carries it opens with its host's photos. A guest's text and
 * danmu reach the host as messages of the room, and the text the guest's own public screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowZoneTest {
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
    public void showsMyPlaceInTheRanking() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:showinfo:rank'><room username='bob'/><room username='carol'/>"
                + "<myrank>3</myrank></query>");
        final ShowZoneMainTempActivity zone = Robolectric.buildActivity(ShowZoneMainTempActivity.class).setup().get();
        // Passes once myRankValue reads the seeded myrank value, 3.
        StandIn.waitFor(() -> "3".equals(((TextView) zone.findViewById(R.id.myRankValue)).getText().toString()));
    }

    @Test
    public void aPullToRefreshListsTheRankingOnce() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:showinfo:rank'><room username='bob'/><room username='carol'/>"
                + "<myrank>3</myrank></query>");
        final ShowZoneMainTempActivity zone = Robolectric.buildActivity(ShowZoneMainTempActivity.class).setup().get();
        // listView wraps the real ListView, and footer rows are subtracted so that only ranking
        // rows are counted.
        final ListView list = zone.listView.getListView();
        StandIn.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 2);

        // the ranking has moved on when the user pulls the list down
        standIn.seed("<query xmlns='jabber:moblove:showinfo:rank'><room username='carol'/><room username='bob'/>"
                + "<myrank>4</myrank></query>");
        // onRefresh is called directly in place of a pull gesture.
        zone.onRefresh(zone.listView);
        StandIn.waitFor(() -> "4".equals(((TextView) zone.findViewById(R.id.myRankValue)).getText().toString()));
        // The rank changing to 4 proves the second answer has arrived. The count must still be 2,
        // so the refreshed rows replaced the old ones rather than being added to them.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void aNameTheHostGivesTheRoomShowsToItsGuests() throws Exception {
        standIn.register("bob", "secret2");
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        // With a 10 second read timeout, a blocking read in readUntil throws instead of waiting
        // forever for an answer that never comes.
        bob.setSoTimeout(10000);
        // Opens the stream, authenticates bob (b1) and signs him into room r1 (b2), all in a
        // single write.
        write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password></query></iq>"
                + "<iq type='set' id='b2'><query xmlns='jabber:moblove:showinfo:login'><room>r1</room></query></iq>");
        // Waits for the answer to b2, so bob is in the room before alice enters it.
        readUntil(bob, "id='b2'");

        UserProfile host = new UserProfile();
        host.setJid("bob@mk");
        host.roomId = "r1";
        host.roomName = "Bob's room";
        // enterRoom starts the show activity through the application. Its Intent is taken from the
        // recorded starts on the next line.
        ShowManager.getInstance().enterRoom(host);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final TalreraShowTimeActivity show = Robolectric.buildActivity(TalreraShowTimeActivity.class, open).setup().get();
        // The name shown first comes from the profile's roomName.
        StandIn.waitFor(() -> "Bob's room".equals(((TextView) show.findViewById(R.id.room_name)).getText().toString()));

        // the host renames the room until the guest's screen, once its sign-in is through, shows the name
        TextView name = (TextView) show.findViewById(R.id.room_name);
        // Up to 20 rounds. The rename is sent again each round because the guest may not have
        // finished signing in when an earlier one went out, and the loop stops as soon as the name
        // shows.
        for (int i = 0; i < 20 && !"Late night show".equals(name.getText().toString()); i++) {
            write(bob, "<iq type='set' id='b3'><query xmlns='jabber:moblove:showinfo:roomname'><room>r1</room>"
                    + "<name>Late night show</name></query></iq>");
            // Each round waits 100 ms through StandIn.pass and another 100 ms of real time before
            // checking the label again.
            StandIn.pass(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("Late night show", name.getText().toString());
        // Alice leaves the room before bob's socket is closed.
        show.onBackPressed();
        bob.close();
    }

    @Test
    public void aShowWhoseSignInAnswerCarriesItOpens() throws Exception {
        // The sign-in answer carries the show with its room name, host nick and a single photo, so
        // a flipper with one child means that photo was added.
        standIn.seed("<query xmlns='jabber:moblove:showinfo:login'><show roomId='r1' roomName='Late night show' hostNick='Bob'>"
                + "<host jid='bob@mk' nick='Bob'><photo url='bob1.jpg'/></host></show></query>");
        UserProfile host = new UserProfile();
        host.setJid("bob@mk");
        host.roomId = "r1";
        ShowManager.getInstance().enterRoom(host);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final TalreraShowTimeActivity show = Robolectric.buildActivity(TalreraShowTimeActivity.class, open).setup().get();
        StandIn.waitFor(() -> "Late night show".equals(((TextView) show.findViewById(R.id.room_name)).getText().toString())
                && "Bob".equals(((TextView) show.findViewById(R.id.host_nick)).getText().toString())
                && ((ViewFlipper) show.findViewById(R.id.flipper)).getChildCount() == 1);
        show.onBackPressed();
    }

    @Test
    public void theRoomShowsMyPlaceInItsRanking() throws Exception {
        // Drops any shared room connection so this room's sign-in starts from a disconnected
        // state.
        ShowPhotoWallState.getInstance().disconnect();
        standIn.seed("<query xmlns='jabber:moblove:showinfo:login'><show roomId='r1' roomName='Late night show' hostNick='Bob'>"
                + "<host jid='bob@mk' nick='Bob'/></show></query>");
        // A second answer, the room data, carries myRank 5, the value the test waits for.
        standIn.seed("<query xmlns='jabber:moblove:showinfo:roomdata'><show roomId='r1' liveState='-1' myRank='5'"
                + " myRankPoint='120'/></query>");
        UserProfile host = new UserProfile();
        host.setJid("bob@mk");
        host.roomId = "r1";
        ShowManager.getInstance().enterRoom(host);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final TalreraShowTimeActivity show = Robolectric.buildActivity(TalreraShowTimeActivity.class, open).setup().get();
        // Passes once my_rank shows the seeded rank.
        StandIn.waitFor(() -> "5".equals(((TextView) show.findViewById(R.id.my_rank)).getText().toString()));
        show.onBackPressed();
    }

    @Test
    public void aGuestsTextAndDanmuReachTheHost() throws Exception {
        standIn.register("bob", "secret2");
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        bob.setSoTimeout(10000);
        write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password></query></iq>"
                + "<iq type='set' id='b2'><query xmlns='jabber:moblove:showinfo:login'><room>r1</room></query></iq>");
        readUntil(bob, "id='b2'");

        // alice visits bob's room (out of any room before: the room session outlives a test), whose sign-in
        // answer carries the show, says a line on its public screen, sees it there and sends a danmu
        ShowPhotoWallState.getInstance().disconnect();
        standIn.seed("<query xmlns='jabber:moblove:showinfo:login'><show roomId='r1' roomName='Late night show' hostNick='Bob'>"
                + "<host jid='bob@mk' nick='Bob'/></show></query>");
        UserProfile host = new UserProfile();
        host.setJid("bob@mk");
        host.roomId = "r1";
        ShowManager.getInstance().enterRoom(host);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final TalreraShowTimeActivity show = Robolectric.buildActivity(TalreraShowTimeActivity.class, open).setup().get();
        // The inputs are used only after the room connection is up.
        StandIn.waitFor(() -> ShowPhotoWallState.getInstance().isConnected());
        // send_msg_layout opens the text input and send_popscreen_layout opens the danmu input.
        // Both are sent with the same send_btn.
        show.findViewById(R.id.send_msg_layout).performClick();
        ((EditText) show.findViewById(R.id.txt_input)).setText("hi bob");
        show.findViewById(R.id.send_btn).performClick();
        // The text line must show up on alice's own public screen before the danmu is sent.
        StandIn.waitFor(() -> StandIn.findShownContaining(show.getWindow().getDecorView(), "hi bob") != null);
        show.findViewById(R.id.send_popscreen_layout).performClick();
        ((EditText) show.findViewById(R.id.txt_input_danmu)).setText("go bob");
        show.findViewById(R.id.send_btn).performClick();

        // the host gets both as messages of the room
        StringBuilder seen = new StringBuilder();
        // received appends to seen on every poll, so text that arrives in separate reads builds up
        // across polls. The second condition reads seen directly because the first call has just
        // refreshed it.
        StandIn.waitFor(() -> received(bob, seen).contains("senderJid='alice@mk' text='hi bob'")
                && seen.indexOf("senderJid='alice@mk' text='go bob'") >= 0);
        show.onBackPressed();
        bob.close();
    }

    /**
     * Encodes the text as UTF-8 and flushes it, so the server receives it at once.
     */
    private static void write(Socket socket, String text) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write(text.getBytes("UTF-8"));
        out.flush();
    }

    /** What the socket has received so far, read without waiting. */
    private static String received(Socket socket, StringBuilder seen) throws Exception {
        InputStream in = socket.getInputStream();
        byte[] buf = new byte[4096];
        // Reads only what is already buffered and never blocks. A stanza split over several reads
        // ends up joined in seen.
        while (in.available() > 0) {
            seen.append(new String(buf, 0, in.read(buf), "UTF-8"));
        }
        return seen.toString();
    }

    private static void readUntil(Socket socket, String text) throws Exception {
        InputStream in = socket.getInputStream();
        StringBuilder seen = new StringBuilder();
        byte[] buf = new byte[4096];
        // Each read blocks for up to the socket timeout. A result of n below 1 means the stream
        // has ended, and the assertion then fails with "connection closed".
        while (seen.indexOf(text) < 0) {
            int n = in.read(buf);
            assertTrue("connection closed", n > 0);
            seen.append(new String(buf, 0, n, "UTF-8"));
        }
    }
}
