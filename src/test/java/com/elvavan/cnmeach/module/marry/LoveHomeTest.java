/*
 * Covers the marriage screens under Robolectric, each test against its own StandIn server with
 * alice signed in. Server replies are seeded as XML in the marriage namespaces before the screen
 * that asks for them is built. The proposal tests first broadcast ACTION_REQUEST_MY_VCARD_INFO and
 * wait until App.myVcard holds a relation, which their later checks read. One test plays bob over
 * a raw XMPP socket to send alice a proposal, then follows alice from her intimate-friends screen
 * into that proposal. The love-message tests drive EditLoveMsgActivity's commit button and smiley
 * toggle directly.
 */
package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.friendliness.MyIntimateFriendsActivity;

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
import java.net.Socket;

/**
 * Marriage: the love home asks the server for its first page and shows the couple the
 * server holds under its title; a love message without text or picture is refused, one with text
 * is sent and the screen closes when the server has taken it; the proposal screen opens and offers
 * the wedding styles the server holds. A proposal is answered with the marriage it makes, and the
 * proposed user's marriage entry opens it to be accepted or refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveHomeTest {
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
    public void showsTheLoveHome() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:marriage:lovezone'>"
                + "<lovezone husbandNick='Bob' wifeNick='Alice' weddingDays='3' loveMsgNum='0'/></query>");
        final LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first-page request is checked through its extras: start 0 and count 30.
        Intent asked = StandIn.sent(Events.ACTION_REQUEST_LOVE_HOME_INFO);
        assertEquals("0", asked.getStringExtra("start"));
        assertEquals("30", asked.getStringExtra("count"));
        // home.info only shows the seeded couple once the lovezone reply has been handled, so the
        // husband nick is polled first and the wife nick is then read directly.
        StandIn.waitFor(() -> "Bob".equals(home.info.getHusbandNick()));
        assertEquals("Alice", home.info.getWifeNick());
        assertEquals("Love home", ((TextView) home.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void opensTheProposalWithTheWeddingStyles() throws Exception {
        standIn.seed("<query xmlns='jabber:moblove:marriage:props:list'><style id='1' name='Garden' discount='0'/>"
                + "<style id='2' name='Church' discount='0'/></query>");
        // my card, as the home page asks for it after sign-in
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
        StandIn.waitFor(() -> App.myVcard.getRelation() != null);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProposeActivity.class);
        start.putExtra("jid", "alice@mk");
        start.putExtra("marJid", "bob@mk");
        final ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class, start).setup().get();
        // The title bar's background colour is compared as an int, parseColor's value against the
        // ColorDrawable the screen gives the bar.
        assertEquals(Color.parseColor("#33000000"),
                ((ColorDrawable) propose.findViewById(R.id.title_bar).getBackground()).getColor());
        // styleProps is polled until it holds both seeded styles; clicking wedding_style then
        // opens a chooser whose adapter must hold the same two.
        StandIn.waitFor(() -> propose.styleProps.size() == 2);
        propose.findViewById(R.id.wedding_style).performClick();
        assertEquals(2, propose.adapter.getCount());
    }

    @Test
    public void aProposalIsAnswered() throws Exception {
        // Registering bob gives the proposal a real account to target.
        standIn.register("bob", "secret2");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
        StandIn.waitFor(() -> App.myVcard.getRelation() != null);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProposeActivity.class);
        start.putExtra("jid", "alice@mk");
        start.putExtra("marJid", "bob@mk");
        final ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class, start).setup().get();
        propose.findViewById(R.id.btn_edit_or_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog's OK button is found by its label and clicked, which sends the
        // proposal.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                propose.getString(android.R.string.ok)).performClick();
        // the marriage the proposal made: the screen waits for bob's answer
        StandIn.waitFor(() -> propose.findViewById(R.id.wait_product).isShown()
                && propose.getString(R.string.string_newfriendinfo_propose_wait_product).equals(
                        ((TextView) propose.findViewById(R.id.wait_product)).getText().toString()));
        // After the server's answer, the shared card's relation names bob as lover and carries a
        // marriage id.
        assertEquals("bob@mk", App.myVcard.getRelation().getLoverJid());
        assertNotNull(App.myVcard.getRelation().getMarryId());
    }

    @Test
    public void aProposalReachesTheProposedUser() throws Exception {
        // bob proposes to alice from a phone of his own
        standIn.register("bob", "secret2");
        // A second client connects on the server's XMPP port as bob and, in one write, opens a
        // stream, signs in through iq:auth and sends the marriage request naming alice.
        try (Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort())) {
            bob.getOutputStream().write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " version='1.0'><iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username>"
                    + "<password>secret2</password></query></iq><iq type='set' id='b2'><marriage"
                    + " xmlns='jabber:moblove:marriage:request:send'><jid>alice@mk</jid></marriage></iq>").getBytes("UTF-8"));
            InputStream in = bob.getInputStream();
            StringBuilder seen = new StringBuilder();
            byte[] buf = new byte[4096];
            // Reads until bob's reply contains a marryId attribute, so the proposal exists before
            // alice's card is fetched; the try closes the socket afterwards.
            while (seen.indexOf("marryId=") < 0) {
                seen.append(new String(buf, 0, in.read(buf), "UTF-8"));
            }
        }
        // alice's card, as the home page asks for it, holds the proposal
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
        // Polls until alice's relation reports marStatus 1, the state her card takes once it holds
        // the proposal.
        StandIn.waitFor(() -> App.myVcard.getRelation() != null && App.myVcard.getRelation().getMarStatus() == 1);
        // alice's marriage entry opens the proposal, which she can accept or refuse
        MyIntimateFriendsActivity friends = Robolectric.buildActivity(MyIntimateFriendsActivity.class).setup().get();
        friends.findViewById(R.id.marry_status).performClick();
        // The friends screen starts ProposeActivity itself; the captured intent builds it, so it
        // opens with the extras that screen chose.
        final ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class,
                StandIn.waitForStarted(friends, ProposeActivity.class)).setup().get();
        StandIn.waitFor(() -> propose.findViewById(R.id.accepted).isShown() && propose.findViewById(R.id.refuse).isShown());
        // The applicant on alice's relation is bob, the proposer.
        assertEquals("bob@mk", App.myVcard.getRelation().getApplicant());
    }

    @Test
    public void sendsALoveMessageButNotAnEmptyOne() throws Exception {
        final EditLoveMsgActivity edit = Robolectric.buildActivity(EditLoveMsgActivity.class).setup().get();
        // With neither text nor picture the commit is refused with a toast, and no send request is
        // recorded.
        edit.findViewById(R.id.view_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.string_pic_and_txt_must_have), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent(Events.ACTION_REQUEST_SEND_LOVE_MSG));

        // Text alone is enough to send; its txt extra must match, and the screen finishes once the
        // server has taken the message.
        edit.inputText.setText("see you at home");
        edit.findViewById(R.id.view_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("see you at home", StandIn.sent(Events.ACTION_REQUEST_SEND_LOVE_MSG).getStringExtra("txt"));
        StandIn.waitFor(() -> edit.isFinishing());
    }

    @Test
    public void theSmileyPanelOpensAgainAfterItIsClosed() throws Exception {
        EditLoveMsgActivity edit = Robolectric.buildActivity(EditLoveMsgActivity.class).setup().get();
        View smileys = edit.findViewById(R.id.chat_simle);
        // Three clicks open, close and reopen the panel; the media layout must end with exactly
        // one child, so reopening does not add a second panel.
        smileys.performClick();
        smileys.performClick();
        smileys.performClick();
        assertEquals(1, ((ViewGroup) edit.findViewById(R.id.media_layout)).getChildCount());
    }
}
