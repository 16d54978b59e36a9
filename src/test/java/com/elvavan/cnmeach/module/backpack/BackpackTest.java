package com.elvavan.cnmeach.module.backpack;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Backpack: the package shows the items and the capacity the server holds; upgrading an
 * item already at the top level is refused with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackTest {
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
    public void showsThePackageAndRefusesUpgradingATopLevelItem() throws Exception {
        // A bag of six cells holding two items, BENBEN at level 3 and KONE at level 11. Level 11
        // is the one the test expects to count as the top level.
        standIn.seed("<query xmlns='jabber:iq:moblove:bag:props:request'>"
                + "<bag maxCell='6' userCell='2'>"
                + "<item cellId='1' props_id='p1' propsname='BENBEN' propstype='CAR' propsLevel='3' moneyType='gold' upgradeMoney='100'/>"
                + "<item cellId='2' props_id='p2' propsname='KONE' propstype='CAR' propsLevel='11' moneyType='gold' upgradeMoney='100'/>"
                + "</bag></query>");
        final MyPackageActivity pack = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        // goodsList should hold the two seeded items, while the adapter counts all six cells given
        // by maxCell. Both sizes matching together shows that the reply has reached the screen.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pack.goodsList.size() == 2 && pack.adapter.getCount() == 6;
            }
        });
        ListView list = (ListView) pack.findViewById(R.id.listview);
        // Position 1 is the second cell, KONE, the level-11 item.
        LinearLayout row = (LinearLayout) pack.adapter.getView(1, null, list);
        ViewGroup buttons = (ViewGroup) row.getChildAt(1);
        buttons.getChildAt(1).performClick();
        StandIn.waitForToast(pack.getString(R.string.string_highest_hint));
    }

    @Test
    public void refusesAnUpgradeTheGoldDoesNotCover() throws Exception {
        standIn.seed("<query xmlns='jabber:iq:moblove:bag:props:request'><bag maxCell='6' userCell='1'>"
                + "<item cellId='1' props_id='p1' propsname='BENBEN' propstype='CAR' propsLevel='3' moneyType='gold' upgradeMoney='100'/>"
                + "</bag></query>");
        // Set before the screen is built, so the upgrade check compares 40 gold against the item's
        // upgradeMoney of 100.
        App.myVcard.setMyGold("40");
        final MyPackageActivity pack = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        StandIn.waitFor(() -> pack.goodsList.size() == 1);
        // Position 0 is the only seeded cell, BENBEN, whose upgrade costs 100 gold.
        LinearLayout row = (LinearLayout) pack.adapter.getView(0, null, pack.findViewById(R.id.listview));
        ((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
        // 40 gold is 60 short of the 100 the upgrade costs
        StandIn.waitFor(() -> StandIn.findShownContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "-60") != null);
    }
}
