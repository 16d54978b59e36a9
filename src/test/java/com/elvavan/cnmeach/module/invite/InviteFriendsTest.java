/*
 * Checks the invite screen against a signed-in session: before each test StandIn is started, alice
 * is registered and logged in, and her vcard's invite URL is set so the screen built in the test
 * reads that link. The test shows that appends and replacements made straight on the field's text
 * leave it unchanged, and that a long press puts the same link on the system clipboard.
 */
package com.elvavan.cnmeach.module.invite;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Invite friends: the screen shows my invite link, refuses edits of it (typing is the
 * mistake here), and a long press copies it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        App.myVcard.inviteUrl = "http://127.0.0.1/invite/alice";
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void showsAndCopiesTheLinkButKeepsItAsItIs() throws Exception {
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals("http://127.0.0.1/invite/alice", screen.linkEdit.getText().toString());

        // Editing the Editable directly skips the keyboard, so the field must refuse changes at
        // the text level, not only typed keys.
        screen.linkEdit.getText().append("xyz");
        screen.linkEdit.getText().replace(0, 4, "ftp");
        assertEquals("http://127.0.0.1/invite/alice", screen.linkEdit.getText().toString());

        screen.linkEdit.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/invite/alice", clipboard.getText().toString());
    }
}
