/*
 * Exercises the mall, VIP and prop purchase screens with Robolectric against a StandIn server
 * whose replies are seeded as XML before the screen that asks for them is built. logIn seeds the
 * props mall list before alice signs in, so that list is fetched at sign-in, and later tests wait
 * for the NOTIFY_UI_GET_PROPS_MALL_LIST broadcast before relying on it. Tests poll view state with
 * StandIn.waitFor and check outgoing requests through the shadow application's broadcasts or
 * StandIn.sent. The purchase test chains screens: the intent the mall starts is captured and used
 * to build the purchase activity.
 */
package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.dalrira.Props;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mall and VIP: the VIP center shows one page per VIP level the server says the user
 * has; buying a gift into the package with too little gold is refused with a dialog and sends
 * nothing; the props on sale (kept at sign-in) are listed on the mall's first open, and one
 * chosen there is bought on its purchase screen and answered as bought.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        // Seeded before login: one prop group holding a single item, rename1 at 100 gold, which
        // the listing and purchase tests look for by its label Rename card.
        standIn.seed("<props xmlns='jabber:props:mall:list'><prop propsName='Tools' propsType='TOOL'>"
                + "<item id='rename1' prop='RENAME_CARD' propName='Rename card' propType='TOOL' propGold='100' moneyType='gold'/>"
                + "</prop></props>");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void showsEachVipLevelTheUserHas() throws Exception {
        // Three VIP entries, two with have='1' and one with have='0'; the expected page count of 2
        // comes from counting only the held levels.
        standIn.seed("<props xmlns='jabber:props:vipinfo'>"
                + "<vip name='VIP_VIP1' endtime='1500000000' have='1'><privilege name='Badge'/><privilege name='Color name'/></vip>"
                + "<vip name='VIP_VIP2' endtime='1600000000' have='1'><privilege name='Badge'/></vip>"
                + "<vip name='VIP_VIP3' endtime='0' have='0'/></props>");
        final VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) vip.findViewById(R.id.pageView);
                // The adapter can still be unset when the check first runs, so the null test comes
                // first; waitFor keeps calling this until it returns true.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void refusesAPackageGiftWithoutGold() throws Exception {
        // Gold 10 against the gift's price of 500 is the shortfall that should raise the refusal
        // dialog.
        App.myVcard.setMyGold("10");
        AllMallMainActivity mall = Robolectric.buildActivity(AllMallMainActivity.class).setup().get();
        Gifts gift = new Gifts();
        gift.setId("rose");
        gift.setName("Rose");
        gift.setPrice("500");
        gift.setMoneyType("gold");
        // The callback is called directly rather than through the UI, with an empty gift list and
        // index 0 besides the gift itself.
        mall.onBuyGiftToPackageCallBack(gift, new ArrayList<Gifts>(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        boolean sent = false;
        // Scans every broadcast the app sent; any buy-to-package action would mean the request
        // went out despite the refusal.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= Events.ACTION_REQUEST_BUY_GIFT_TO_PACKAGE.equals(intent.getAction());
        }
        assertFalse(sent);
    }

    @Test
    public void ordersTheGiftsBySalesWhenNoneAreKept() throws Exception {
        final AllMallMainActivity mall = Robolectric.buildActivity(AllMallMainActivity.class).setup().get();
        // Lets 500 ms pass, then waits until the sort-by-sales button has a click listener so the
        // click below reaches a handler; no gifts are kept, and the activity must still be open
        // afterwards.
        StandIn.pass(java.time.Duration.ofMillis(500));
        StandIn.waitFor(() -> mall.findViewById(R.id.order_by_sell).hasOnClickListeners());
        mall.findViewById(R.id.order_by_sell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mall.isFinishing());
    }

    @Test
    public void listsThePropsOnItsFirstOpenAndBuysOne() throws Exception {
        // the props on sale are kept at sign-in
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.sent(Events.NOTIFY_UI_GET_PROPS_MALL_LIST) != null;
            }
        });
        final AllMallMainActivity mall = Robolectric.buildActivity(AllMallMainActivity.class).setup().get();
        // A one-element array lets the anonymous Callable hand the found view back out, since
        // captured locals must be effectively final.
        final View[] prop = new View[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                prop[0] = StandIn.find(mall.getWindow().getDecorView(), TextView.class, "Rename card");
                return prop[0] != null && prop[0].isShown();
            }
        });
        ((View) prop[0].getParent()).performClick();
        // Robolectric records the started intent instead of launching the screen, so it is
        // captured here and used to build the purchase activity.
        Intent start = StandIn.waitForStarted(mall, PropsBuyPropActivity.class);

        // Seeded after the mall has opened and before the purchase screen is built, so its
        // buy-info request gets this reply; the single prop entry gives the one child the content
        // view is waited for.
        standIn.seed("<props xmlns='jabber:props:buy:info'><curprop prop='RENAME_CARD' propName='Rename card'/>"
                + "<prop id='rename1' prop='RENAME_CARD' propName='Rename card' propGold='100' moneyType='gold' propDuration='2592000'/>"
                + "<propBuyCount>0</propBuyCount></props>");
        final PropsBuyPropActivity screen = Robolectric.buildActivity(PropsBuyPropActivity.class, start).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) screen.findViewById(R.id.props_buy_prop_content_view)).getChildCount() == 1;
            }
        });
        // Checks the price line exactly as the screen formats it from the seeded buy info.
        assertNotNull(StandIn.find(screen.getWindow().getDecorView(), TextView.class, "100gold / 1 months"));
        screen.findViewById(R.id.tv_mall_details_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Buying opens a confirmation dialog; its accept button is found by its label text and
        // clicked, and the success toast is then awaited.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, screen.getString(R.string.dialog_accp))
                .performClick();
        StandIn.waitForToast(screen.getString(R.string.buy_vip_success));
    }

    @Test
    public void opensThePurchaseScreenOfAPropKeptWithoutAType() throws Exception {
        // Waits for the sign-in fetch of the mall list before the stored list is replaced below
        // with one whose prop has no type set.
        StandIn.waitFor(() -> StandIn.sent(Events.NOTIFY_UI_GET_PROPS_MALL_LIST) != null);
        Prop card = new Prop();
        card.setProp("RENAME_CARD");
        card.setPropName("Rename card");
        Props tools = new Props();
        tools.setPropitems(new ArrayList<Prop>(java.util.Collections.singletonList(card)));
        App.dbUtil.savePropsList(new ArrayList<Props>(java.util.Collections.singletonList(tools)));
        standIn.seed("<props xmlns='jabber:props:buy:info'><curprop prop='RENAME_CARD' propName='Rename card'/>"
                + "<prop id='rename1' prop='RENAME_CARD' propName='Rename card' propGold='100' moneyType='gold' propDuration='2592000'/>"
                + "<propBuyCount>0</propBuyCount></props>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PropsBuyPropActivity.class);
        start.putExtra("prop", card);
        // The prop goes straight into the intent with only prop and propName set, instead of being
        // chosen in the mall; the content view must still fill with the seeded buy info.
        final PropsBuyPropActivity screen = Robolectric.buildActivity(PropsBuyPropActivity.class, start).setup().get();
        StandIn.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.props_buy_prop_content_view)).getChildCount() == 1);
    }
}
