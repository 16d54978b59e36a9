package com.elvavan.cnmeach.module.throwball;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 22, throw ball: the map opens at the set location and leads to my balls and the popularity
 * ranking; throwing with no location is refused with a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ThrowBallTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        standIn.stop();
    }

    @Test
    public void opensMyBallsAndTheRanking() throws Exception {
        System.setProperty("baidu.location.latitude", "39.9042");
        System.setProperty("baidu.location.longitude", "116.4074");
        ThrowBallMapActivity map = Robolectric.buildActivity(ThrowBallMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.find(map.getWindow().getDecorView(), Button.class, "我的绣球").performClick();
        Intent mine = StandIn.waitForStarted(map, MyThrowBallActivity.class);
        Robolectric.buildActivity(MyThrowBallActivity.class, mine).setup();

        StandIn.find(map.getWindow().getDecorView(), Button.class, "人气榜").performClick();
        Intent rank = StandIn.waitForStarted(map, BallPopRankActivity.class);
        assertNotNull(Robolectric.buildActivity(BallPopRankActivity.class, rank).setup().get());
    }

    @Test
    public void refusesAThrowWithoutLocation() throws Exception {
        ThrowBallMapActivity map = Robolectric.buildActivity(ThrowBallMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.find(map.getWindow().getDecorView(), Button.class, "扔绣球").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
    }
}
