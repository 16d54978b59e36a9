/*
 * Drives the secret settings, gift picker and secret preview screens under Robolectric with alice
 * logged in on a StandIn server that each test starts and stops. The answers a screen needs are
 * seeded before it is built, and waitFor or waitForToast poll until the screen shows them. In the
 * gift test, the Intent that the settings screen started is handed to a fresh picker activity. The
 * choice made in the picker is then checked back on the settings screen's gift_mini label.
 */
package com.elvavan.cnmeach.module.secret;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Secrets: the settings screen refuses to save a secret with neither text nor picture; its
 * gift is chosen in the gift picker and confirmed with the picker's title bar button. A locked secret's gift, even one
 * that names no currency, answers a tap (here: too little money).
 */
@RunWith(RobolectricTestRunner.class)
public class SecretSettingTest {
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
    public void refusesAnEmptySecret() throws Exception {
        SecretSettingActivtiy setting = Robolectric.buildActivity(SecretSettingActivtiy.class).setup().get();
        // Idling runs the screen's posted startup work before the save button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.button_right).performClick();
        // The toast text must match exactly; waitForToast polls until it appears.
        StandIn.waitForToast("内容不能为空~");
    }

    @Test
    public void choosesTheSecretsGift() throws Exception {
        // Two gifts are seeded, and the first, Rose, is the one the settings screen must show
        // before anything is picked.
        standIn.seed("<chat xmlns='jabber:iq:moblove:chat:secret:props'>"
                + "<prop props_id='1' props_name='Rose' money='10' money_type='gold'/>"
                + "<prop props_id='2' props_name='Ring' money='99' money_type='silver'/></chat>");
        SecretSettingActivtiy setting = Robolectric.buildActivity(SecretSettingActivtiy.class).setup().get();
        final TextView gift = (TextView) setting.findViewById(R.id.gift_mini);
        StandIn.waitFor(() -> "Rose".contentEquals(gift.getText()));

        setting.findViewById(R.id.select_gift).performClick();
        MimiSelectGiftActivtiy picker = Robolectric.buildActivity(MimiSelectGiftActivtiy.class,
                StandIn.waitForStarted(setting, MimiSelectGiftActivtiy.class)).setup().get();
        ListView gifts = (ListView) picker.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the second seeded gift, Ring.
        gifts.getChildAt(1).performClick();
        ImageButton confirm = (ImageButton) picker.findViewById(R.id.img_button_right);
        // the picker asked for the image button: it shows its picture, and no idle text button
        assertNotNull(confirm.getDrawable());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.button_right).getVisibility());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes the picker, and the label on the settings screen must now read Ring.
        assertTrue(picker.isFinishing());
        assertEquals("Ring", gift.getText().toString());
    }

    @Test
    public void aLockedSecretsGiftThatNamesNoCurrencyAnswersATap() throws Exception {
        // This answer has props_name and money but no money_type element, which is the gift that
        // names no currency.
        standIn.seed("<chat xmlns='jabber:iq:moblove:chat:secret:get'><code>-3</code><props_id>1</props_id>"
                + "<props_name>Rose</props_name><money>10</money><see_count>3</see_count>"
                + "<report_count>0</report_count></chat>");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PreviewMimiActivity.class);
        open.putExtra("username", "bob");
        final PreviewMimiActivity preview = Robolectric.buildActivity(PreviewMimiActivity.class, open).setup().get();
        // send_gift is looked up on each poll, and the tap waits until the view exists.
        StandIn.waitFor(() -> preview.findViewById(R.id.send_gift) != null);
        preview.findViewById(R.id.send_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shown after the tap must contain the text below among its shown views.
        assertNotNull(StandIn.findShownContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足"));
    }
}
