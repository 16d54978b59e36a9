package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Job 7, posting to the plaza: an empty post is refused, a written one naming a user goes out
 * as the publish request and the screen closes when the plaza answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlazaSendTest {
    private StandIn standIn;

    /** Logs alice in on the stand-in, as the start would. */
    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("secret1");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
        StandIn.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return App.isSendDataEnable();
            }
        });
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void postsTextNamingAUser() throws Exception {
        final ArrayList<Intent> requests = new ArrayList<Intent>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter(Events.ACTION_PLAZA_PUBLISH_REQ));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlazaSendActivity.class);
        start.putExtra("jid", "bob@mk");
        start.putExtra("nick", "Bob");
        start.putExtra("group", "1");
        PlazaSendActivity activity = Robolectric.buildActivity(PlazaSendActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        Button send = find(root, Button.class);

        // nothing written yet
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.string_plaza_send_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        find(root, EditText.class).setText("hello plaza");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.size());
        assertEquals("hello plaza", requests.get(0).getStringExtra("text"));
        assertEquals("bob@mk", requests.get(0).getStringArrayListExtra("jids").get(0));
        assertEquals("1", requests.get(0).getStringExtra("group"));

        activity.sendBroadcast(new Intent(Events.ACTION_PLAZA_PUBLISH));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
