/*
 * Checks the medal and certification screens under Robolectric against a StandIn server with one
 * logged-in user. The tests seed answers under the honors list namespace and then build
 * MedalActivity with the user's own vcard. Each test confirms a request through the application's
 * recorded broadcasts and an answer through what the views show. The medal grid only makes its
 * cells once the content is measured and laid out, so the tests force a fixed 480×800 layout
 * inside their polling loops.
 */
package com.elvavan.cnmeach.module.vauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.medal.MedalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Medals and certification: the own medal page asks for the own medals and shows them; the
 * certification page gets its state from the server; submitting the certification without photos
 * is refused with a notice and sends nothing. A first-level medal's popup shows its experience
 * and glamour.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalAndVauthTest {
    /**
     * Started in logIn and stopped in stop, once per test.
     */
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
    public void showsTheOwnMedals() throws Exception {
        // Seeds two honors items at levels 2 and 1, so each medal's level text can be told apart.
        standIn.seed("<honors xmlns='jabber:iq:moblove:honors:list'>"
                + "<item id='m1' name='Brave' curlevel='2'/><item id='m2' name='Kind' curlevel='1'/></honors>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MedalActivity.class);
        // Passing App.myVcard as the user extra makes this the own-medal view, which the jid check
        // below relies on.
        start.putExtra("user", App.myVcard);
        View content = Robolectric.buildActivity(MedalActivity.class, start).setup().get()
                .findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = null;
        // Scans every broadcast the app sent and keeps the last one whose action is the medal-list
        // request.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Events.ACTION_REQUEST_GET_MEDAL_LIST.equals(intent.getAction())) {
                asked = intent;
            }
        }
        assertNotNull(asked);
        // The request must carry the user's own jid taken from the vcard.
        assertEquals(App.myVcard.getJid(), asked.getStringExtra("jid"));
        // the grid is laid out, so each medal's cell is made and shows its name and level
        StandIn.waitFor(() -> {
            // Measure and layout are redone on each poll, because the answer may arrive after an
            // earlier pass.
            content.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
            content.layout(0, 0, 480, 800);
            return StandIn.findShownContaining(content, "Kind") != null;
        });
        assertNotNull(StandIn.findShownContaining(content, "Brave"));
        assertNotNull(StandIn.findShownContaining(content, "Level 2"));
        assertNotNull(StandIn.findShownContaining(content, "Level 1"));
    }

    @Test
    public void aFirstLevelMedalsPopupShowsItsExperienceAndGlamour() throws Exception {
        // Gives one level-1 item with exp 30 and glmour 20, the two values the popup should show.
        standIn.seed("<honors xmlns='jabber:iq:moblove:honors:list'>"
                + "<item id='m2' name='Kind' curlevel='1' exp='30' glmour='20'/></honors>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MedalActivity.class);
        start.putExtra("user", App.myVcard);
        MedalActivity activity = Robolectric.buildActivity(MedalActivity.class, start).setup().get();
        View content = activity.findViewById(android.R.id.content);
        GridView grid = (GridView) activity.findViewById(R.id.medal_gridview);
        StandIn.waitFor(() -> {
            content.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
            content.layout(0, 0, 480, 800);
            return StandIn.findShownContaining(content, "Kind") != null;
        });
        // Clicks the first cell at position 0 with id 0, which is the seeded level-1 medal.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is found as the latest PopupWindow recorded by the shadow application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The expected text lists the exp value first and the glmour value second.
        assertEquals("Medal leve detail: 30, 20",
                ((TextView) popup.findViewById(R.id.medal_level_info)).getText().toString());
    }

    @Test
    public void refusesACertificationWithoutPhotos() throws Exception {
        NewVauthActivity vauth = Robolectric.buildActivity(NewVauthActivity.class).setup().get();
        // the page asks the server for the certification state, and the answer comes back to it
        StandIn.waitFor(() -> StandIn.sent(Events.NOTIFY_UI_V_AUTHETICATION_STATE) != null);
        // Submit is pressed without any photos being chosen.
        vauth.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        boolean sent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Using |= makes any matching broadcast set the flag, so a single certification
            // request anywhere fails the test.
            sent |= Events.ACTION_REQUEST_V_AUTHETICATION.equals(intent.getAction());
        }
        assertFalse(sent);
    }
}
