package com.elvavan.cnmeach.notused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.R;

import java.util.ArrayList;

import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 41, screens of other versions that nothing starts: each is declared and opens; the tip
 * closes on a tap; the custom gift screen asks for its list and shows the gifts it gets.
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
        View tip = tips.findViewById(R.id.parent_layout);
        ((View) tip.getParent()).performClick();
        assertTrue(tips.isFinishing());

        Robolectric.buildActivity(TestBlurActivity.class).setup();

        ReceiveCustomGiftAcitivty gifts = Robolectric.buildActivity(ReceiveCustomGiftAcitivty.class).setup().get();
        boolean asked = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            asked |= Events.ACTION_REQUEST_CUSTOM_GIFT_LIST.equals(intent.getAction());
        }
        assertTrue(asked);
        ArrayList<Gifts> list = new ArrayList<Gifts>();
        for (String id : new String[]{"11", "12"}) {
            Gifts gift = new Gifts();
            gift.setId(id);
            gift.setName("rose " + id);
            gift.setType("free");
            list.add(gift);
        }
        Intent answer = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_LIST);
        answer.putExtra("code", 0);
        answer.putExtra("gifts", list);
        gifts.sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        ListView shown = (ListView) gifts.findViewById(R.id.setting_gift_free_gridview);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(2, shown.getAdapter().getCount());
    }
}
