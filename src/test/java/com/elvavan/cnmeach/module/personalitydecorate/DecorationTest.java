package com.elvavan.cnmeach.module.personalitydecorate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16, personality decoration: the voice-bubble list asks for the props on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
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
    public void asksForTheBubblesOnSale() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeDynamicActivity.class);
        start.putExtra("type", HomeDynamicActivity.BUBBLE_TYPE);
        Robolectric.buildActivity(HomeDynamicActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            asked |= Events.ACTION_REQUEST_GET_PROPS_MALL_LIST.equals(intent.getAction());
        }
        assertTrue(asked);
    }
}
