package com.elvavan.cnmeach.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Job 19, gifts: the gift picker for another user shows its five pages; a gift the user can pay
 * for is sent to that user, the server answers it as given and the screen names it from the gift
 * catalogue kept at sign-in, and one costing more gold than the user has is refused with a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.register("bob", "secret2");
        standIn.seed("<gifts xmlns='jabber:moblove:gift:list'><category id='c1' name='Love'/>"
                + "<gift id='rose' name='Rose' price='20' cost='20' moneyType='gold' categoryId='c1'/></gifts>");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static Gifts gift(String id, String price) {
        Gifts gift = new Gifts();
        gift.setId(id);
        gift.setName(id);
        gift.setPrice(price);
        gift.setMoneyType("gold");
        return gift;
    }

    @Test
    public void sendsWhatTheUserCanPayForAndRefusesTheRest() throws Exception {
        App.myVcard.setMyGold("100");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.sent(Events.NOTIFY_UI_GET_GIFTS_LIST) != null;
            }
        });
        User bob = new User();
        bob.setJid("bob@mk");
        bob.setNick("Bob");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GiftCategoryActivity.class);
        start.putExtra("user", bob);
        GiftCategoryActivity picker = Robolectric.buildActivity(GiftCategoryActivity.class, start).setup().get();
        ViewPager pages = (ViewPager) picker.findViewById(R.id.moretab_viewPager);
        assertEquals(5, pages.getAdapter().getCount());

        picker.onSendGiftButtonClickCallback(gift("rose", "20"), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Events.ACTION_REQUEST_GIVE_GIFT_TO_USER.equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        assertEquals("rose", sent.getStringExtra("id"));
        assertEquals("bob@mk", sent.getStringExtra("jid"));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.sent(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS) != null;
            }
        });
        assertNull(StandIn.sent(Events.NOTIFY_UI_GIVE_GIFTS_FAIL));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Rose");
            }
        });

        picker.onSendGiftButtonClickCallback(gift("car", "5000"), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        boolean carSent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            carSent |= Events.ACTION_REQUEST_GIVE_GIFT_TO_USER.equals(intent.getAction())
                    && "car".equals(intent.getStringExtra("id"));
        }
        assertFalse(carSent);
    }
}
