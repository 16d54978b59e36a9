/*
 * Builds the animation screen with the same extras the share view passes, then drives the main
 * looper's clock and the wall clock side by side until the screen finishes itself. Each round
 * advances both by 50 ms, so the animation's end is reached whichever clock it is timed on.
 */
package com.elvavan.cnmeach.module.animation;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Animations: a plaza magic's animation plays and closes by itself when its time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicAnimationTest {

    @Before
    public void holdStart() {
        StandIn.stopStartTasks();
    }

    @Test
    public void theMagicPlaysAndCloses() throws Exception {
        // as the plaza magic's share view (NewShareCropMagicViewActivity.openAnimation) starts it
        Intent play = new Intent(RuntimeEnvironment.getApplication(), NewAnimationActivity.class);
        play.putExtra("isForCropMagicView", true);
        play.putExtra("type", NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_MAGIC_LIKE);
        NewAnimationActivity animation = Robolectric.buildActivity(NewAnimationActivity.class, play).setup().get();
        assertFalse(animation.isFinishing());
        // At most 100 rounds, about 5 s of each clock. The loop stops early once the screen is
        // finishing, and the final wait also covers a finish that only lands after the last round.
        for (int i = 0; i < 100 && !animation.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        StandIn.waitFor(() -> animation.isFinishing());
    }
}
