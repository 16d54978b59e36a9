package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import com.elvavan.cnmeach.StandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 7, posting to the plaza: an empty post is refused, a written one naming a user goes out
 * as the publish request and the screen closes when the server has taken it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlazaSendTest {
    private StandIn standIn;

    /** Logs alice in on the stand-in, as the start would. */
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

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((android.widget.TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void postsTextNamingAUser() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlazaSendActivity.class);
        start.putExtra("jid", "bob@mk");
        start.putExtra("nick", "Bob");
        start.putExtra("group", "1");
        final PlazaSendActivity activity = Robolectric.buildActivity(PlazaSendActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        Button send = find(root, Button.class, activity.getString(R.string.string_plaza_send_button));

        // nothing written yet
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.string_plaza_send_empty), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent(Events.ACTION_PLAZA_PUBLISH_REQ));

        find(root, EditText.class, null).setText("hello plaza");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = StandIn.sent(Events.ACTION_PLAZA_PUBLISH_REQ);
        assertEquals("hello plaza", request.getStringExtra("text"));
        assertEquals("bob@mk", request.getStringArrayListExtra("jids").get(0));
        assertEquals("1", request.getStringExtra("group"));

        // the server takes the post and the screen closes
        StandIn.waitFor(() -> activity.isFinishing());
    }
}
