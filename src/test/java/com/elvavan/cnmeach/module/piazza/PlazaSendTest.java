package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The plaza: the home page's plaza tab shows the square as the server sends it; its publish
 * button opens the send screen, where an empty post is refused and a written one goes out as the
 * publish request, the screen closing when the server has taken it. On the organization tab the
 * dice entry starts the dice game. A true-words question picked for an organization member goes
 * to the server with its question and the member asked. Another user's posts reach the plaza: a text
 * posted before it opens is in its list, a voice posted while it is open comes in as it is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class PlazaSendTest {
    private StandIn standIn;

    /** Logs alice in on the stand-in, with one post on the square. */
    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.seed("<plaza xmlns='jabber:iq:plaza:newmessage'><orgid></orgid>"
                + "<tweet id='7' username='bob@mk' nick='Bob' body='hello from bob' type='0'/></plaza>");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void readsAndPostsFromThePlazaTab() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the plaza tab of the home page's bottom bar, and bob's post on the square
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_PLAZA).performClick();
        StandIn.waitFor(() -> MainActivity.plazaFragment != null && MainActivity.plazaFragment.getView() != null
                && StandIn.find(MainActivity.plazaFragment.getView(), TextView.class, "hello from bob") != null);

        // the publish button opens the send screen
        MainActivity.plazaFragment.getView().findViewById(R.id.fabiao).performClick();
        Intent start = StandIn.waitForStarted(home, PlazaSendActivity.class);
        final PlazaSendActivity activity = Robolectric.buildActivity(PlazaSendActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        Button send = StandIn.find(root, Button.class, activity.getString(R.string.string_plaza_send_button));

        // nothing written yet
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.string_plaza_send_empty), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent(Events.ACTION_PLAZA_PUBLISH_REQ));

        StandIn.find(root, EditText.class, null).setText("hello plaza");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello plaza", StandIn.sent(Events.ACTION_PLAZA_PUBLISH_REQ).getStringExtra("text"));

        // the server takes the post and the screen closes
        StandIn.waitFor(() -> activity.isFinishing());
    }

    @Test
    public void anotherUsersTwoPostsReachThePlaza() throws Exception {
        // bob, signed in on a phone of his own, posts a text before alice opens the plaza and a voice while it is open
        standIn.seed("<query xmlns='jabber:iq:register'><username>bob</username><password>secret2</password>"
                + "<nick>Bob</nick></query>");
        Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        OutputStream out = bob.getOutputStream();
        out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                + " version='1.0'><iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username>"
                + "<password>secret2</password></query></iq><iq type='set' id='b2'><plaza xmlns='jabber:iq:plaza:publish'>"
                + "<text>first from bob</text><istop>0</istop></plaza></iq>").getBytes("UTF-8"));
        out.flush();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_PLAZA).performClick();
        StandIn.waitFor(() -> MainActivity.plazaFragment != null && MainActivity.plazaFragment.getView() != null
                && lastPostShows("first from bob"));

        out.write(("<iq type='set' id='b3'><plaza xmlns='jabber:iq:plaza:publish'><istop>0</istop>"
                + "<voice len='3'>v7</voice></plaza></iq>").getBytes("UTF-8"));
        out.flush();
        // the voice post comes last, with its length and its poster
        StandIn.waitFor(() -> lastPostShows("00:03"));
        assertTrue(lastPostShows("Bob"));
        bob.close();
    }

    /** Whether the plaza's last post, scrolled to as the user would, shows the text. */
    private static boolean lastPostShows(String text) {
        ListView posts = MainActivity.plazaFragment.listTweets;
        posts.setSelection(posts.getCount() - 1);
        View last = posts.getChildAt(posts.getChildCount() - 1);
        return last != null && posts.getLastVisiblePosition() == posts.getCount() - 1
                && StandIn.find(last, TextView.class, text) != null;
    }

    @Test
    public void diceEntryStartsTheGameOnTheOrganizationTab() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_PLAZA).performClick();
        StandIn.waitFor(() -> MainActivity.plazaFragment != null && MainActivity.plazaFragment.getView() != null);

        App.myVcard.setMyGold("500");
        View plaza = MainActivity.plazaFragment.getView();
        plaza.findViewById(R.id.plaza_org_fl).performClick();
        plaza.findViewById(R.id.dice_layout).performClick();
        assertEquals("1", StandIn.waitForStarted(home, GameGIfRunActivity.class).getStringExtra("type"));
    }

    @Test
    public void aRecordedVoicePostIsUploadedAndPublished() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPlazaAudioRecordActivity.class);
        start.putExtra("price", "0");
        NewPlazaAudioRecordActivity record = Robolectric.buildActivity(NewPlazaAudioRecordActivity.class, start).setup().get();
        record.findViewById(R.id.record).performClick();
        // what the microphone gives, where the recorder writes it
        java.lang.reflect.Field audioPath = NewPlazaAudioRecordActivity.class.getDeclaredField("audioPath");
        audioPath.setAccessible(true);
        java.nio.file.Files.write(new java.io.File((String) audioPath.get(record)).toPath(), new byte[] {1, 2, 3, 4});
        StandIn.pass(java.time.Duration.ofMillis(2100));
        record.findViewById(R.id.record).performClick();
        record.findViewById(R.id.view_done).performClick();

        // the recording reaches the media server, then the post goes out with its file
        StandIn.waitFor(() -> record.isFinishing());
        Intent post = StandIn.sent(Events.ACTION_PLAZA_PUBLISH_REQ);
        String voice = post.getStringExtra("voice");
        assertEquals("2", post.getStringExtra("len"));
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                com.talrera.lib.http.TalreraHttp.resolve(App.buildFileUrl(voice))).openConnection();
        assertEquals(4, conn.getContentLength());
        conn.disconnect();
    }

    @Test
    public void asksAnOrganizationMemberATrueWordsQuestion() throws Exception {
        standIn.seed("<organizations xmlns='jabber:iq:organizations:members:list'><item jid='bob@mk' nick='Bob'/></organizations>");
        // the member picker as the plaza's true-words entry opens it for organization 77
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlazasendSelectUserForOrgMembersActivity.class);
        start.putExtra("id", "77");
        start.putExtra("org", "77");
        PlazasendSelectUserForOrgMembersActivity picker = Robolectric.buildActivity(
                PlazasendSelectUserForOrgMembersActivity.class, start).setup().get();
        final ListView members = StandIn.find(picker.getWindow().getDecorView(), ListView.class, null);
        StandIn.waitFor(() -> members.getAdapter().getCount() == 1);
        members.performItemClick(null, 0, 0);

        final TrueWordsActivity ask = Robolectric.buildActivity(TrueWordsActivity.class,
                StandIn.waitForStarted(picker, TrueWordsActivity.class)).setup().get();
        ((EditText) ask.findViewById(R.id.input_et)).setText("Who do you like?");
        ask.findViewById(R.id.send).performClick();
        StandIn.waitFor(() -> ask.isFinishing());
        String sent = kept("<plaza xmlns='jabber:iq:plaza:publish'/>");
        assertTrue(sent, sent.contains("q='Who do you like?'") && sent.contains("defenser='bob@mk'"));
    }

    /** What the stand-in keeps for the child's namespace, read as another client would. */
    private String kept(String child) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", standIn.server.getXmppPort())) {
            OutputStream out = socket.getOutputStream();
            out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " version='1.0'><iq type='get' id='k1'>" + child + "</iq>").getBytes("UTF-8"));
            InputStream in = socket.getInputStream();
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            for (int n; sb.indexOf("</iq>") < 0 && (n = in.read(buf)) > 0; ) {
                sb.append(new String(buf, 0, n, "UTF-8"));
            }
            return sb.toString();
        }
    }
}
