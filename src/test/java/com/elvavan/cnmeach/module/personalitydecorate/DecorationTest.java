package com.elvavan.cnmeach.module.personalitydecorate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Job 16, personality decoration: the voice-bubble list asks for the props on sale; the chat-scene
 * screen lists the scenes the server has.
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

    @Test
    public void listsTheChatScenesOnSale() throws Exception {
        standIn.seed("<chatsences xmlns='moblove:chatsences:list'>"
                + "<scene itemId='1' scenceName='Beach' scencePiece='100' pricetype='2' identity='0'/>"
                + "<scene itemId='2' scenceName='Cafe' scencePiece='0' pricetype='0' identity='0'/></chatsences>");
        final ChatSceneActivity scenes = Robolectric.buildActivity(ChatSceneActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = scenes.getWindow().getDecorView();
                return shows(root, "Beach") && shows(root, "Cafe");
            }
        });
    }

    /** Whether the first text view reading exactly the text is shown. */
    private static boolean shows(View root, String text) {
        TextView found = StandIn.find(root, TextView.class, text);
        return found != null && found.isShown();
    }
}
