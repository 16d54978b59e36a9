/*
 * Drives the sworn-friend screens under Robolectric against a StandIn server, whose answers each
 * test seeds before it opens a screen. logIn gives every test a fresh StandIn with alice signed
 * in, and stop shuts it down afterwards. The first two tests go through InviteSwornStatusActivity
 * and SelectSwornObjectActivity, which share the static list App.canWithMeSworn. The last two
 * drive GuanGongMiaoActivity and the GuanGongMiaoDetailsActivity it starts, cycling the temple
 * through pause to resume after each save. held reads back what the server stored by sending its
 * own iq over a separate socket.
 */
package com.elvavan.cnmeach.module.friendliness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.auditorium.GuanGongMiaoActivity;
import com.elvavan.cnmeach.module.auditorium.GuanGongMiaoDetailsActivity;

import net.dalrira.Fellow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Intimate friends: a new sworn invitation asks the server for the sworn condition,
 * shows it, then asks for my intimate friends and keeps only those hot enough to be invited; the
 * friend chosen from them is invited, the invitation reaching the server with that member. In the
 * temple, the ranks given go out with their fellows once the group's name is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteSwornStatusTest {
    /**
     * Created anew in logIn for each test; its server field gives held the XMPP port to connect
     * to.
     */
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        // Registering before logging in gives each test a signed-in alice@mk, the user the rank
        // test expects second in the fellow list.
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void keepsTheFriendsWhoMeetTheCondition() throws Exception {
        // Two seeded answers: a condition of hot degree 100, then a list with bob at 150 and carol
        // at 50. Only bob reaches 100, so intimateFriends holds both and canWithMeSworn holds one.
        standIn.seed("<query xmlns='jabber:moblove:intimate:condition'><hotdegree>100</hotdegree></query>");
        standIn.seed("<query xmlns='jabber:moblove:intimate:list'>"
                + "<item username='bob@mk' hotdegree='150'/><item username='carol@mk' hotdegree='50'/></query>");
        final InviteSwornStatusActivity screen = Robolectric.buildActivity(InviteSwornStatusActivity.class).setup().get();
        // Both seeded replies must have been handled before the notice, the threshold and the
        // filtered list are checked.
        StandIn.waitFor(() -> screen.intimateFriends.size() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notice_layout).getVisibility());
        assertEquals(100, screen.swornHotDegree);
        assertEquals(1, App.canWithMeSworn.size());
        assertEquals("bob@mk", App.canWithMeSworn.get(0).getUsername());

        // Tapping invite-more starts the picker. Robolectric does not launch started activities,
        // so the test builds it from the captured intent.
        screen.findViewById(R.id.invite_more).performClick();
        Intent start = StandIn.waitForStarted(screen, SelectSwornObjectActivity.class);
        final SelectSwornObjectActivity select = Robolectric.buildActivity(SelectSwornObjectActivity.class, start)
                .setup().get();
        // Runs the queued main-thread work so the picker's list is filled before its first row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) select.findViewById(R.id.list_view)).performItemClick(0);
        select.findViewById(R.id.btn_edit_or_save).performClick();
        // Row 0 is bob, the only entry in canWithMeSworn, so the request broadcast's jids extra
        // holds just his jid.
        assertEquals(Arrays.asList("bob@mk"),
                StandIn.sent(Events.ACTION_REQUEST_GET_WITH_MY_FRIEND_SWORN).getStringArrayListExtra("jids"));
        StandIn.waitFor(() -> select.isFinishing());
        // The picker finishes with result code 100, and by then the invite namespace on the server
        // holds bob's jid.
        assertEquals(100, shadowOf(select).getResultCode());
        assertTrue(held("jabber:moblove:intimate:invite").contains("<jid>bob@mk</jid>"));
    }

    @Test
    public void thePickerStillListsTheFriendsWhenShownAgain() throws Exception {
        Fellow bob = new Fellow();
        bob.setUsername("bob@mk");
        // Filled by hand with no server answer, so this test checks only that the picker keeps the
        // shared list through a stop and restart.
        App.canWithMeSworn.clear();
        App.canWithMeSworn.add(bob);
        ActivityController<SelectSwornObjectActivity> select = Robolectric.buildActivity(SelectSwornObjectActivity.class).setup();
        // Runs the full lifecycle back to resumed; both the shared list and the adapter must still
        // count one entry afterwards.
        select.pause().stop().restart().start().resume();
        assertEquals(1, App.canWithMeSworn.size());
        assertEquals(1, ((ListView) select.get().findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void theRanksGoOutWithTheirFellowsAfterTheName() throws Exception {
        ActivityController<GuanGongMiaoActivity> temple = openTemple();

        // bob the elder, alice the younger
        GuanGongMiaoDetailsActivity ranks = openDetails(temple.get(), R.id.sworn_rank_layout);
        // Taps icon 2 and rank slot 2 before icon 1. These taps set the order asserted at the end:
        // bob at index 0, alice at index 1.
        ranks.findViewById(R.id.sworn_icon2).performClick();
        ranks.findViewById(R.id.sworn_rank_show2).performClick();
        ranks.findViewById(R.id.sworn_icon1).performClick();
        ranks.findViewById(R.id.btn_edit_or_save).performClick();
        // Cycling the temple through stop and resume makes it load again, and the wait lets that
        // load finish before the next row is opened.
        temple.pause().stop().restart().start().resume();
        StandIn.waitFor(() -> !temple.get().isLoadingProgressShowing());

        GuanGongMiaoDetailsActivity name = openDetails(temple.get(), R.id.sworn_name_layout);
        // Name fields 1, 2 and 4 get "T"; field 3 is left untouched.
        for (int id : new int[]{R.id.sworn_name1, R.id.sworn_name2, R.id.sworn_name4}) {
            ((EditText) name.findViewById(id)).setText("T");
        }
        name.findViewById(R.id.btn_edit_or_save).performClick();
        temple.pause().stop().restart().start().resume();
        StandIn.waitFor(() -> !temple.get().isLoadingProgressShowing());

        // Next sends both pending changes. Waiting on the rank result is enough here, because the
        // name result is asserted as already sent at that point.
        temple.get().findViewById(R.id.next_btn).performClick();
        StandIn.waitFor(() -> StandIn.sent(Events.NOTIFY_UI_SET_SWORN_RANK_RESULT) != null);
        assertEquals(0, StandIn.sent(Events.NOTIFY_UI_SET_OR_MODIFY_SWORN_NAME).getIntExtra("code", -1));
        // fellowList is a serializable ArrayList of Fellow; index 0 is the elder, index 1 the
        // younger.
        ArrayList<?> fellows = (ArrayList<?>) StandIn.sent(Events.ACTION_REQUEST_SET_SWORN_RANK).getSerializableExtra("fellowList");
        assertEquals("bob@mk", ((Fellow) fellows.get(0)).getUsername());
        assertEquals("alice@mk", ((Fellow) fellows.get(1)).getUsername());
        assertEquals(0, StandIn.sent(Events.NOTIFY_UI_SET_SWORN_RANK_RESULT).getIntExtra("code", -1));
        assertTrue(held("jabber:moblove:intimate:senority").contains("bob@mk"));
    }

    @Test
    public void aPlaceGivenTwiceKeepsOnlyTheLastOne() throws Exception {
        ActivityController<GuanGongMiaoActivity> temple = openTemple();
        GuanGongMiaoDetailsActivity ranks = openDetails(temple.get(), R.id.sworn_rank_layout);
        // the eldest's place given to alice, then to bob: the younger's place is still open
        ranks.findViewById(R.id.sworn_icon1).performClick();
        ranks.findViewById(R.id.sworn_icon2).performClick();
        ranks.findViewById(R.id.btn_edit_or_save).performClick();
        StandIn.waitForToast(ranks.getString(R.string.string_sworn_rank_is_no_full));
    }

    /** The sworn group i1 of alice and bob, its temple screen open and loaded. */
    private ActivityController<GuanGongMiaoActivity> openTemple() throws Exception {
        // Seeds group i1 with status 2 and two fellows. The temple is opened with intimateId i1,
        // matching this answer.
        standIn.seed("<intimate xmlns='jabber:moblove:intimate:detail'><intimate id='i1' name='unname' status='2'>"
                + "<fellow username='alice@mk' sex='female'/><fellow username='bob@mk' sex='male'/></intimate></intimate>");
        ActivityController<GuanGongMiaoActivity> temple = Robolectric.buildActivity(GuanGongMiaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuanGongMiaoActivity.class).putExtra("intimateId", "i1")).setup();
        // setup returns once the activity is resumed; the wait also covers the detail answer
        // arriving and the progress hiding.
        StandIn.waitFor(() -> !temple.get().isLoadingProgressShowing());
        return temple;
    }

    /** Taps the temple's row and opens the details screen it starts. */
    private static GuanGongMiaoDetailsActivity openDetails(GuanGongMiaoActivity temple, int row) throws Exception {
        // Clicks the given row and builds the details screen from the intent the temple started.
        temple.findViewById(row).performClick();
        return Robolectric.buildActivity(GuanGongMiaoDetailsActivity.class,
                StandIn.waitForStarted(temple, GuanGongMiaoDetailsActivity.class)).setup().get();
    }

    /** What the server keeps in the namespace, asked over a connection of its own. */
    private String held(String ns) throws Exception {
        // Uses a connection of its own, apart from the app's session.
        Socket socket = new Socket("127.0.0.1", standIn.server.getXmppPort());
        try {
            OutputStream out = socket.getOutputStream();
            // Opens a stream and sends the get iq in one write, without authenticating; the reply
            // is told apart by its id h1.
            out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " version='1.0'><iq type='get' id='h1'><query xmlns='" + ns + "'/></iq>").getBytes("UTF-8"));
            out.flush();
            InputStream in = socket.getInputStream();
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            // Reads until a reply with id h1 and a closing </iq> after it have both arrived, or
            // read reports end of stream. A first chunk holding only the stream header, for
            // example, keeps the loop going.
            while ((sb.indexOf("id='h1'") < 0 || sb.indexOf("</iq>", sb.indexOf("id='h1'")) < 0)
                    && (n = in.read(buf)) > 0) {
                sb.append(new String(buf, 0, n, "UTF-8"));
            }
            return sb.toString();
        } finally {
            socket.close();
        }
    }
}
