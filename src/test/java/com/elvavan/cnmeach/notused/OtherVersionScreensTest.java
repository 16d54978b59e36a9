/*
 * Runs three screens under Robolectric after StandIn has been started and a user registered and
 * logged in. Tapping the tips screen closes it. The blur screen only has to set up without
 * failing. Setting up the custom-gift screen must send the custom-gift-list request.
 */
package com.elvavan.cnmeach.notused;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens of other versions that nothing starts: each is declared and opens; the tip
 * closes on a tap; the custom gift screen asks for its list.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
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
    public void screensOpen() throws Exception {
        PlazaTipsActivity tips = Robolectric.buildActivity(PlazaTipsActivity.class).setup().get();
        // The click goes to the parent of parent_layout, not to parent_layout itself. isFinishing
        // then shows that this tap closed the activity.
        View tip = tips.findViewById(R.id.parent_layout);
        ((View) tip.getParent()).performClick();
        assertTrue(tips.isFinishing());

        Robolectric.buildActivity(TestBlurActivity.class).setup();

        Robolectric.buildActivity(ReceiveCustomGiftAcitivty.class).setup();
        // Setting up the gift screen, with no further action, is enough to send the
        // custom-gift-list request.
        assertNotNull(StandIn.sent(Events.ACTION_REQUEST_CUSTOM_GIFT_LIST));
    }
}
